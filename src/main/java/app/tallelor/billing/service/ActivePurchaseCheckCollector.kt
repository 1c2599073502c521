/*
 * Turns each emitted value into whether it is a non-null Purchase and forwards that Boolean
 * downstream.
 */
package app.tallelor.billing.service

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class ActivePurchaseCheckCollector<T>(private val collector: FlowCollector<Boolean>) :
    FlowCollector<T> {

    /**
     * The cast throws ClassCastException for a non-null value that is not a Purchase.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            (value as Purchase?) != null,
        )
    }
}
