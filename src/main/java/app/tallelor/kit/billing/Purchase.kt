/*
 * Defines the common fields that each credit, one-time and subscription purchase interface
 * extends.
 */
package app.tallelor.kit.billing

/**
 * Represents an Android Billing Purchase.
 */
interface Purchase {
    val productId: String
    val orderId: String?
    val packageName: String
    val purchaseTime: Long
    val purchaseState: Int
    val purchaseToken: String
    val signature: String
    val isAcknowledged: Boolean
}
