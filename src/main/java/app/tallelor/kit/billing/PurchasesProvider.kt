package app.tallelor.kit.billing

import kotlinx.coroutines.flow.StateFlow

/**
 * An interface that provides purchases to its consumers.
 *
 */
interface PurchasesProvider {
    /**
     * A StateFlow always holds a current list; new collectors get it first.
     */
    val purchases: StateFlow<List<Purchase>>
}
