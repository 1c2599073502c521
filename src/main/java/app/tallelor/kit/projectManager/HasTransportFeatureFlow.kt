/*
 * Turns a stream of optional transport features into availability flags: true for each non-null
 * value, false for each null, one output per input.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.TransportFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasTransportFeatureFlow(
    private val source: Flow<TransportFeature?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(object : FlowCollector<TransportFeature?> {
            override suspend fun emit(value: TransportFeature?) {
                collector.emit(value != null)
            }
        })
    }
}
