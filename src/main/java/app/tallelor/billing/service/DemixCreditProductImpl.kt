/*
 * Wraps a Play Billing purchase as a DemixCreditProduct, reading the purchase fields lazily on
 * first access and taking the credit count from a regex match.
 */
package app.tallelor.billing.service

import app.tallelor.kit.billing.DemixCreditProduct
import com.android.billingclient.api.Purchase
import kotlin.text.MatchResult

internal class DemixCreditProductImpl (
    override val productId: String,
    private val googlePurchase: Purchase,
    match: MatchResult,
) : DemixCreditProduct {
    override val packageName: String by lazy { googlePurchase.packageName }
    override val orderId: String? by lazy { googlePurchase.orderId }
    override val purchaseTime: Long by lazy { googlePurchase.purchaseTime }
    override val purchaseToken: String by lazy { googlePurchase.purchaseToken }
    override val signature: String by lazy { googlePurchase.signature }
    override val isAcknowledged: Boolean by lazy { googlePurchase.isAcknowledged }
    override val purchaseState: Int by lazy { googlePurchase.purchaseState }
    /**
     * Parsed eagerly at construction, so a missing group 1 or non-digit text throws; a group of
     * "50" gives 50 credits.
     */
    override val credits = match.groupValues[1].toInt()
}
