/*
 * Passes the Play Billing client's setup-finished and disconnect callbacks straight through to the
 * matching GoogleBillingService methods, so the service handles both events.
 */
package app.tallelor.billing.service

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingClientStateListenerAdapter(
    private val service: GoogleBillingService,
) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        service.onBillingServiceDisconnected()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        service.onBillingSetupFinished(billingResult)
    }
}
