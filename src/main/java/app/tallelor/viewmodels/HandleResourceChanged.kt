/*
 * Re-runs auto-loop handling at the transport's current playhead when a Mark resource changes and
 * auto-looping is on.
 */
package app.tallelor.viewmodels

import app.tallelor.MainComponent
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark

private suspend fun handleResourceChanged(model: PlayerViewModel, urid: URID) {
  val projectManager = MainComponent.tallelorKit.projectManager ?: return
  // Any other resource type, or auto-looping turned off, ends the call before the transport is
  // read.
  if (!projectManager.project.markup.autoLoopingEnabled || Resource.resourceTypeFor(Mark::class) != urid.type) {
    return
  }
  val playheadPosition = projectManager.project.transport.playheadPosition
  // Unlike the playhead path, this call passes true as the third argument.
  model.handleAutoLoop(projectManager, playheadPosition, true)
}
