/*
 * Adds looping between two Time positions, leaving and querying the loop, and a SharedFlow that
 * emits when a loop end is reached.
 */
package app.tallelor.kit.audioEngine.interfaces

import app.tallelor.kit.audioEngine.Time
import kotlinx.coroutines.flow.SharedFlow

interface LoopingAudioEngine : AudioEngine {
    suspend fun loopBetween(start: Time, end: Time)
    suspend fun exitLoop(synchronisedStart: Boolean)
    fun isLooping(): Boolean

    val endOfLoopReached: SharedFlow<Unit>
}
