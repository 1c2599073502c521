package app.tallelor.kit.audioEngine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Продвигаем длительность, только если она больше нуля.
internal class PositiveTimeFlow(private val flow: Flow<Time>) :
    Flow<Time> {
    override suspend fun collect(collector: FlowCollector<Time>) {
        // A new filter wraps each collector, so collections share no state.
        flow.collect(PositiveTimeCollector(collector))
    }
}
