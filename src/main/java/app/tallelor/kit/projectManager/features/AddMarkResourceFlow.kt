/*
 * Turns a flow of URIDs into a flow of possibly null marks. Each collect runs the source through a
 * new AddMarkResourceCollector, so lookups happen per item as it arrives.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AddMarkResourceFlow(
    private val source: Flow<URID>,
    private val feature: MarkupFeature,
) : Flow<Mark?> {

    override suspend fun collect(collector: FlowCollector<Mark?>) =
        source.collect(
            AddMarkResourceCollector(collector, feature)
        )

}
