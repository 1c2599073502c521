/*
 * Pushes a new playhead position to the waveform layout, then runs auto-loop handling at that
 * position.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time

private suspend fun handlePlayheadChange(model: PlayerViewModel, position: Time) {
  model.waveformLayoutViewModel.playheadPosition = position
  // With no open project, only the waveform position changes.
  val projectManager = TallelorKitComponent.tallelorKit.projectManager ?: return
  model.handleAutoLoop(projectManager, position)
}
