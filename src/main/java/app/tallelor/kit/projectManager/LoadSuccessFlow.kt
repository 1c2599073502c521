/*
 * Reports, for every engine state the source emits, whether it equals LoadSuccess; null and any
 * other state map to false.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadSuccessFlow(
    private val source: Flow<AudioEngine.EngineState?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(object : FlowCollector<AudioEngine.EngineState?> {
            override suspend fun emit(value: AudioEngine.EngineState?) {
                collector.emit(value == AudioEngine.EngineState.LoadSuccess)
            }
        })
    }
}
