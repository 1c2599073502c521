/*
 * Ignores each upstream value and instead emits the stem file map of the transaction fixed at
 * construction, once per emission.
 */
package app.tallelor.kit.atd

import java.io.File

import kotlinx.coroutines.flow.FlowCollector

internal class StemFilesMapCollector(private val collector: FlowCollector<Map<ATDStemType, File>>, private val service: TallelorDemixService, private val transaction: ATDTransactionBase): FlowCollector<ATDTransactionBase> {
    override suspend fun emit(value: ATDTransactionBase) {
        collector.emit(service.stemFilesFor(transaction))
    }
}
