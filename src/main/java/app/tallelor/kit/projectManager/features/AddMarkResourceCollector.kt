/*
 * Looks up each incoming URID as a Mark through the feature's resource provider and passes it on.
 * A lookup that throws a RuntimeException passes on null instead, so one missing mark does not end
 * the collection.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark

import kotlinx.coroutines.flow.FlowCollector

class AddMarkResourceCollector(
    private val collector: FlowCollector<Mark?>,
    private val feature: MarkupFeature,
) : FlowCollector<URID> {

    override suspend fun emit(value: URID) {
        val resourceProvider = feature.resourceProvider
        collector.emit(
            try {
                resourceProvider.get(Mark::class, value)
            }
            catch(e: RuntimeException) {
                null
            }
        )
    }

}
