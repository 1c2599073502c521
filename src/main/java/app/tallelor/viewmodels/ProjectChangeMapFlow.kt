package app.tallelor.viewmodels

import app.tallelor.kit.atd.ATDTransaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each transaction id emitted by upstream to its ATDTransaction, or null when there is no id.
 */
class ProjectChangeMapFlow(private val upstream: Flow<String?>) : Flow<ATDTransaction?> {
    /**
     * Each collect wraps a new collector, and a null upstream id is passed on as null.
     */
    override suspend fun collect(collector: FlowCollector<ATDTransaction?>) {
        upstream.collect(ProjectChangeMapCollector(collector))
    }
}
