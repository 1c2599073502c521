/*
 * Receives a playhead position from a source engine, flagged as polled or not, and answers with a
 * Boolean.
 */
package app.tallelor.kit.audioEngine.interfaces

import app.tallelor.kit.audioEngine.Time

interface TransportProcessor {

    fun processPlayheadChange(enginePosition: Time, source: AudioEngine, isPolledPosition: Boolean) : Boolean
}
