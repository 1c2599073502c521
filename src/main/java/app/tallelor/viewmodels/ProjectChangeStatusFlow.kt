package app.tallelor.viewmodels

import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.atd.ATDTransactionExpandedWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Maps each ATDTransaction emitted by upstream to the demix service's status flow for it, or null when there is no transaction.
 */
class ProjectChangeStatusFlow(private val upstream: Flow<ATDTransaction?>, private val viewModel: PlayerViewModel) : Flow<StateFlow<ATDTransactionExpandedWrapper>?> {
    /**
     * The view model is handed to the collector so it can reach the demix service for each
     * transaction.
     */
    override suspend fun collect(collector: FlowCollector<StateFlow<ATDTransactionExpandedWrapper>?>) {
        upstream.collect(ProjectChangeStatusCollector(collector, viewModel))
    }
}
