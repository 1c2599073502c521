/*
 * Maps each emitted feature list to its first element, emitting null for an empty or null list.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.Feature

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeatureFlowMap(
        private val upstream: Flow<List<Feature>?>,
) : Flow<Feature?> {

    override suspend fun collect(collector: FlowCollector<Feature?>) {
        // Every collector triggers its own upstream collection.
        upstream.collect(
                FeatureFlowMapCollector(
                    collector = collector,
                )
        )
    }
}
