/*
 * Emits ATDTransaction.fromID's result for each upstream id, or null when the id is null, so null
 * ids still produce an emission.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.atd.ATDTransaction
import kotlinx.coroutines.flow.FlowCollector

class ProjectChangeMapCollector<T>(private val collector: FlowCollector<ATDTransaction?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val transaction = if (value as String? != null) {
            ATDTransaction.fromID(value as String)
        } else null
        collector.emit(transaction)
    }
}
