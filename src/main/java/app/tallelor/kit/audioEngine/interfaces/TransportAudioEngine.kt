/*
 * Adds playback transport to the base engine: suspending play, pause, stop, seek and track
 * loading, plus non-suspending queries for play state and playhead position.
 */
package app.tallelor.kit.audioEngine.interfaces

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.URID

interface TransportAudioEngine : AudioEngine {
    suspend fun play()
    suspend fun pause()
    fun isPlaying(): Boolean
    fun isPaused(): Boolean
    val playheadPosition: Time
    suspend fun seekTo(position: Time)

    suspend fun stop()

    suspend fun loadTrack(trackUrid: URID, shouldBeginPlaybackImmediately: Boolean, shouldResumeAtLastPlayedPosition: Boolean)

    enum class State {
        Paused, Playing
    }
}
