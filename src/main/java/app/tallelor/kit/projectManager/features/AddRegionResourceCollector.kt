/*
 * Looks up each incoming URID as a Region through the feature's resource provider and passes it
 * on. A lookup that throws a RuntimeException passes on null instead, so one missing region does
 * not end the collection.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Region

import kotlinx.coroutines.flow.FlowCollector

class AddRegionResourceCollector(
    private val collector: FlowCollector<Region?>,
    private val feature: MarkupFeature,
) : FlowCollector<URID> {

    override suspend fun emit(value: URID) {
        val resourceProvider = feature.resourceProvider
        collector.emit(
            try {
                resourceProvider.get(Region::class, value)
            }
            catch(e: RuntimeException) {
                null
            }
        )
    }

}
