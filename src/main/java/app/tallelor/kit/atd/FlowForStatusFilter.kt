/*
 * Narrows an upstream flow of expanded transactions to those equal to one fixed transaction; each
 * collect wraps the caller's collector in a fresh filtering collector and collects upstream
 * through it.
 */
package app.tallelor.kit.atd

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FlowForStatusFilter(
  private val upstream: Flow<ATDTransactionExpanded>,
  private val transaction: ATDTransactionBase
) : Flow<ATDTransactionExpanded> {
  override suspend fun collect(collector: FlowCollector<ATDTransactionExpanded>): Unit {
    val source = this.upstream
    val downstream = collector
    val filtering = FlowForStatusFilterCollector<ATDTransactionExpanded>(downstream, this.transaction)
    source.collect(filtering)
  }
}
