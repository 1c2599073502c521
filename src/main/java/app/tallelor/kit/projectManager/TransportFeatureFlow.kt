/*
 * Adapts an untyped source flow into TransportFeature values by collecting it through a
 * TransportFeatureCollector that wraps the downstream collector.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.TransportFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransportFeatureFlow(
    private val source: Flow<Any?>,
) : Flow<TransportFeature> {
    override suspend fun collect(collector: FlowCollector<TransportFeature>) {
        source.collect(TransportFeatureCollector(collector))
    }
}
