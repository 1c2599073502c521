/*
 * Wraps every received transaction in a new wrapper and emits it downstream in the same order, one
 * wrapper per item.
 */
package app.tallelor.kit.atd

import kotlinx.coroutines.flow.FlowCollector

internal class FlowForStatusMapCollector<T>(
  private val collector: FlowCollector<ATDTransactionExpandedWrapper>
) : FlowCollector<ATDTransactionExpanded> {
  override suspend fun emit(it: ATDTransactionExpanded): Unit {
    val wrapper = ATDTransactionExpandedWrapper(it)
    val target = this.collector
    target.emit(wrapper)
  }
}
