package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.Feature

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.FlowCollector

/** Forwards the first feature of each emitted list that is an instance of [clazz]. */
class FeatureClassFlowMapCollector(
        private val collector: FlowCollector<Feature?>,
        private val clazz: KClass<*>,
) : FlowCollector<List<Feature>?> {

    override suspend fun emit(value: List<Feature>?) {
        // Null goes downstream for a null list or no match; earlier entries win.
        collector.emit(value?.firstOrNull { it.instanceOf(clazz) })
    }
}
