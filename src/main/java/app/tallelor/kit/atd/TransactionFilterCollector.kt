/*
 * Forwards only values whose id equals the fixed transaction's id and silently drops the rest, so
 * several same-id values all pass.
 */
package app.tallelor.kit.atd

import kotlinx.coroutines.flow.FlowCollector

internal class TransactionFilterCollector(private val collector: FlowCollector<ATDTransactionBase>, private val transaction: ATDTransactionBase): FlowCollector<ATDTransactionBase> {
    override suspend fun emit(value: ATDTransactionBase) {
        if (value.id == transaction.id) { collector.emit(value) }
    }
}
