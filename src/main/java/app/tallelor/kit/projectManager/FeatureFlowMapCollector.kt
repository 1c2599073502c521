package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.Feature

import kotlinx.coroutines.flow.FlowCollector

/** Forwards the first feature of each emitted list, or null when there is no list. */
class FeatureFlowMapCollector(
        private val collector: FlowCollector<Feature?>,
) : FlowCollector<List<Feature>?> {

    override suspend fun emit(value: List<Feature>?) {
        // A null list and an empty list both send null downstream.
        collector.emit(value?.firstOrNull())
    }
}
