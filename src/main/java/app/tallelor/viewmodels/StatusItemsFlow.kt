/*
 * A cold flow that pairs every map emitted upstream with one fixed library state. Each collect
 * starts a fresh collection of upstream.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.libraries.Library
import app.tallelor.kit.resources.URID
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusItemsFlow(
    private val upstream: Flow<Map<URID, ProjectItemViewModel>>,
    private val status: Library.State
) : Flow<Pair<Library.State, Map<URID, ProjectItemViewModel>>> {

    override suspend fun collect(
        collector: FlowCollector<Pair<Library.State, Map<URID, ProjectItemViewModel>>>
    ) {
        // With status S and upstream emitting m1 then m2, the collector receives (S, m1) and then
        // (S, m2).
        upstream.collect { collector.emit(status to it) }
    }
}
