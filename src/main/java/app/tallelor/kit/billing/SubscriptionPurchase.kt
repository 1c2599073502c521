package app.tallelor.kit.billing

/**
 * A subscription purchase.
 */
interface SubscriptionPurchase: Purchase {
    val isAutoRenewing: Boolean
}
