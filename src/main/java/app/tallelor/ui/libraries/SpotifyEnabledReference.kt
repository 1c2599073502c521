/*
 * Holds a property reference to the experimental Spotify toggle.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.settings.ExperimentalSettings

internal val spotifyEnabledReference = ExperimentalSettings::spotifyEnabled
