/*
 * Suspending wrapper that hands one playhead time to the listener's callback.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.audioEngine.Time

suspend fun notifyPlayheadListener(listener: TallelorConductor.PlayheadPositionListener, time: Time) {
    listener.onPlayheadChange(time)
}
