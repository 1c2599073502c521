/*
 * Reference to Project's tracks member, callable with a Project to get its tracks.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.resources.models.Project

internal val ProjectTracks = Project::tracks
