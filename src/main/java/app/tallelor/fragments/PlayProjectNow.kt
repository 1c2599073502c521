/*
 * Starts playback through the shared kit conductor, passing the project's urid.
 */
package app.tallelor.fragments

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.resources.models.Project

internal suspend fun playProjectNow(project: Project) { TallelorKitComponent.tallelorKit.conductor.playNow(project.urid) }
