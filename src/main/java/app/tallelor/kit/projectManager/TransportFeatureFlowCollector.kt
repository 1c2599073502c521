/*
 * For each emitted feature list, forwards its first TransportFeature downstream; a null list, or a
 * list with no TransportFeature, emits null.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.Feature
import app.tallelor.kit.projectManager.features.TransportFeature

import kotlinx.coroutines.flow.FlowCollector

class TransportFeatureFlowCollector(
        private val collector: FlowCollector<Feature?>,
) : FlowCollector<List<Feature>?> {

    override suspend fun emit(value: List<Feature>?) {
        collector.emit(value?.firstOrNull { it is TransportFeature })
    }
}
