/*
 * Awaits the paired deferred song analysis and publishes it to the engine. The URID half is never
 * read, and a failed await publishes nothing.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.resources.URID
import kotlinx.coroutines.Deferred

// Single responsibility: Push completed analysis into engine state.
internal class AnalysisPublisher(private val pair: Pair<URID, Deferred<SongAnalysis>>, private val engine: ZallatixAudioEngine) {
    suspend fun run() {
        val result = kotlin.runCatching { pair.second.await() }
        if (result.isSuccess) {
            engine.publishSongAnalysis(result.getOrThrow())
        }
    }
}
