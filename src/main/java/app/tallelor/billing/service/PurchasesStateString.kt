/*
 * Describes a purchase list as comma-separated state strings, and returns "Empty" for both a null
 * list and an empty one.
 */
package app.tallelor.billing.service

import com.android.billingclient.api.Purchase

internal object PurchasesStateString : (List<Purchase>?) -> String {

    override fun invoke(purchases: List<Purchase>?): String {
        return purchases
            ?.takeUnless {
                it.isEmpty()
            }
            ?.joinToString(
                transform = PurchaseStateStringTransform,
            ) ?: "Empty"
    }
}
