/*
 * Consumes the captured purchase through the service, then calls refresh once consumePurchase
 * returns; the context argument is not used.
 */
package app.tallelor.billing.service

import com.android.billingclient.api.Purchase
import kotlin.coroutines.CoroutineContext

internal class ForceConsumePurchaseAction(
    private val service: GoogleBillingService,
    private val purchase: Purchase,
) : suspend (CoroutineContext) -> Unit {

    override suspend fun invoke(context: CoroutineContext) {
        service.consumePurchase(purchase)
        service.refresh()
    }
}
