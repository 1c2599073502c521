/*
 * Turns a flow of URIDs into a flow of possibly null regions. Each collect runs the source through
 * a new AddRegionResourceCollector, so lookups happen per item as it arrives.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Region

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddRegionResourceFlow(
    private val source: Flow<URID>,
    private val feature: MarkupFeature,
) : Flow<Region?> {

    override suspend fun collect(collector: FlowCollector<Region?>) =
        source.collect(
            AddRegionResourceCollector(collector, feature)
        )

}
