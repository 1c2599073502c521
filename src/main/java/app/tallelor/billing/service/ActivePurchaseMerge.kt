/*
 * Combines subscription and in-app purchase maps into one map; if both contain a key, the plus
 * operator keeps the in-app entry.
 */
package app.tallelor.billing.service

import com.android.billingclient.api.Purchase

internal class ActivePurchaseMerge :
    (Map<String, Purchase>, Map<String, Purchase>) -> Map<String, Purchase> {

    override fun invoke(
        subs: Map<String, Purchase>,
        iab: Map<String, Purchase>,
    ): Map<String, Purchase> {
        return subs + iab
    }
}
