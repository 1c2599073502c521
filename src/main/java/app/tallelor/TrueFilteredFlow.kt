/*
 * Forwards only true values from the wrapped flow, collecting it again for each downstream
 * collect.
 */
package app.tallelor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow filtered to true values.
 */
private class TrueFilteredFlow(private val flow: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            // Downstream therefore sees only repeated true values.
            if (it == true) {
                collector.emit(it)
            }
        }
    }
}
