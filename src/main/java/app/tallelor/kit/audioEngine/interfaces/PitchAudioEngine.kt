/*
 * A base engine with one setter that takes the pitch amount as a Long.
 */
package app.tallelor.kit.audioEngine.interfaces

interface PitchAudioEngine : AudioEngine {
    fun setPitch(amount: Long)
}
