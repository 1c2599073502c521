/*
 * Renders a purchase's product ids as one comma-separated string, in a form that can be passed as
 * a joinToString transform.
 */
package app.tallelor.billing.service

import com.android.billingclient.api.Purchase

internal object ProductIdsJoiner : (Purchase) -> CharSequence {

    override fun invoke(purchase: Purchase): CharSequence {
        return purchase.products.joinToString()
    }
}
