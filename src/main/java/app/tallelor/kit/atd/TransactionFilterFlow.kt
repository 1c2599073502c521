/*
 * Narrows a transaction flow to one transaction id, creating a TransactionFilterCollector to do
 * the matching on each collection.
 */
package app.tallelor.kit.atd

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionFilterFlow(private val flow: Flow<ATDTransactionBase>, private val transaction: ATDTransactionBase): Flow<ATDTransactionBase> {
    override suspend fun collect(collector: FlowCollector<ATDTransactionBase>) {
        flow.collect(TransactionFilterCollector(collector, transaction))
    }
}
