/*
 * Wraps a flow of purchase maps so each map reaches collectors as a single active Purchase or
 * null, chosen by ActivePurchaseMapCollector, which prefers a subscription.
 */
package app.tallelor.billing.service

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// A Transformer Flow for a Map of Purchases
class ActivePurchaseMapFlow<T>(private val flow: Flow<Map<String, Purchase>>) : Flow<Purchase?> {

    override suspend fun collect(collector: FlowCollector<Purchase?>) {
        flow.collect(ActivePurchaseMapCollector<Map<String, Purchase>>(collector))
    }

}
