/*
 * Turns the Purchase.toStateString extension into a function object, so PurchasesStateString can
 * pass it as a joinToString transform.
 */
package app.tallelor.billing.service

import app.tallelor.billing.model.toStateString
import com.android.billingclient.api.Purchase

internal object PurchaseStateStringTransform : (Purchase) -> CharSequence {

    override fun invoke(it: Purchase): CharSequence {
        return it.toStateString()
    }
}
