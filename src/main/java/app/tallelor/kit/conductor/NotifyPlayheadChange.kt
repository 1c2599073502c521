/*
 * Passes a new playhead time straight to the given position listener.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.audioEngine.Time

internal suspend fun TallelorConductor.notifyPlayheadChange(listener: TallelorConductor.PlayheadPositionListener, time: Time) {
    listener.onPlayheadChange(time)
}
