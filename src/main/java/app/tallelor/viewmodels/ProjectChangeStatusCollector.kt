/*
 * Emits the demix service's status StateFlow for each upstream ATDTransaction, or null when the
 * transaction is null.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.atd.ATDTransactionExpandedWrapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ProjectChangeStatusCollector<T>(
    private val collector: FlowCollector<StateFlow<ATDTransactionExpandedWrapper>?>,
    private val viewModel: PlayerViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val transactionStorage = if (value as ATDTransaction? != null) {
            viewModel.config.demixService.flowForStatus(value)
        } else null
        // The elvis branch also forwards null when flowForStatus yields null, so downstream gets
        // an emission for each upstream value.
        transactionStorage?.let { collector.emit(it) } ?: collector.emit(null)
    }
}
