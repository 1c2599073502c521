/*
 * Maps each emission of the wrapped transaction flow to the constructor transaction's stem file
 * map through StemFilesMapCollector, each time the flow is collected.
 */
package app.tallelor.kit.atd

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StemFilesMapFlow(private val flow: Flow<ATDTransactionBase>, private val service: TallelorDemixService, private val transaction: ATDTransactionBase): Flow<Map<ATDStemType, File>> {
    override suspend fun collect(collector: FlowCollector<Map<ATDStemType, File>>) {
        flow.collect(StemFilesMapCollector(collector, service, transaction))
    }
}
