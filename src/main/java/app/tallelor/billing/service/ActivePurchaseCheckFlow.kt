/*
 * Converts a flow of nullable Purchases into a flow of Booleans by collecting the source through
 * ActivePurchaseCheckCollector, so each item becomes true when a purchase is present.
 */
package app.tallelor.billing.service

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivePurchaseCheckFlow<T>(private val flow: Flow<Purchase?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ActivePurchaseCheckCollector<Purchase?>(collector))
    }
}
