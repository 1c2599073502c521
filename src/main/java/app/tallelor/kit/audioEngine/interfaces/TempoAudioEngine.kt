/*
 * A base engine with one suspending tempo setter that takes a millirate Long.
 */
package app.tallelor.kit.audioEngine.interfaces

interface TempoAudioEngine : AudioEngine {
    suspend fun setTempo(millirate: Long)
}
