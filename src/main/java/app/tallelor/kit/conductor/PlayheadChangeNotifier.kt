/*
 * Forwards a playhead time to the listener's onPlayheadChange, suspending until it returns.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.audioEngine.Time

internal suspend fun TallelorConductor.PlayheadPositionListener.notifyPlayheadChange(time: Time) =
    this.onPlayheadChange(time)
