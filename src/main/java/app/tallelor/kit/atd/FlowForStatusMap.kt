/*
 * Turns an upstream flow of expanded transactions into a flow of wrappers; each collect sets up a
 * fresh mapping collector and collects upstream only inside that call.
 */
package app.tallelor.kit.atd

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FlowForStatusMap(
  private val upstream: Flow<ATDTransactionExpanded>
) : Flow<ATDTransactionExpandedWrapper> {
  override suspend fun collect(collector: FlowCollector<ATDTransactionExpandedWrapper>): Unit {
    val source = this.upstream
    val downstream = collector
    val mapping = FlowForStatusMapCollector<ATDTransactionExpanded>(downstream)
    source.collect(mapping)
  }
}
