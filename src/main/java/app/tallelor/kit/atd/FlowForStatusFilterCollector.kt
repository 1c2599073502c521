/*
 * Forwards to the wrapped collector only items that compare equal, via ==, to the held
 * transaction; every other item is dropped without notice.
 */
package app.tallelor.kit.atd

import kotlinx.coroutines.flow.FlowCollector

internal class FlowForStatusFilterCollector<T>(
  private val collector: FlowCollector<ATDTransactionExpanded>,
  private val transaction: ATDTransactionBase
) : FlowCollector<ATDTransactionExpanded> {
  override suspend fun emit(it: ATDTransactionExpanded): Unit {
    if(it == this.transaction) {
      val target = this.collector
      target.emit(it)
    }
  }
}
