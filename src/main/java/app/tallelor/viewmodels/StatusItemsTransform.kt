/*
 * A suspending function that, given a collector and a library state, emits every item map from the
 * model's itemsFlow paired with that state by way of StatusItemsFlow.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.libraries.Library
import app.tallelor.kit.resources.URID
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class StatusItemsTransform(
    private val model: ProjectListViewModel
) : suspend (FlowCollector<Pair<Library.State, Map<URID, ProjectItemViewModel>>>, Library.State) -> Unit {

    override suspend operator fun invoke(
        collector: FlowCollector<Pair<Library.State, Map<URID, ProjectItemViewModel>>>,
        status: Library.State
    ) {
        // emitAll returns only once model.itemsFlow completes or this call is cancelled.
        collector.emitAll(StatusItemsFlow(model.itemsFlow, status))
    }
}
