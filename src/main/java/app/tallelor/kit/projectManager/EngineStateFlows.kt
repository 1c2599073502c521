/*
 * Forwards the given engine's state flow to the collector; with a null engine it emits one null
 * and completes.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun FlowCollector<AudioEngine.EngineState?>.emitEngineState(engine: AudioEngine?) {
    emitAll(
        engine?.engineStateFlow
            ?: flowOf<AudioEngine.EngineState?>(null)
    )
}
