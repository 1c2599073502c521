/*
 * Maps each emitted feature list to its first entry that is an instance of clazz, by wrapping each
 * downstream collector in FeatureClassFlowMapCollector.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.Feature

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeatureClassFlowMap(
        private val upstream: Flow<List<Feature>?>,
        private val clazz: KClass<*>,
) : Flow<Feature?> {

    override suspend fun collect(collector: FlowCollector<Feature?>) {
        // Every collect call starts its own upstream collection; a null list emits null.
        upstream.collect(
                FeatureClassFlowMapCollector(
                    collector = collector,
                    clazz = clazz,
                )
        )
    }
}
