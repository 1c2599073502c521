/*
 * Exposes a Play Billing subscription purchase through the app's SubscriptionPurchase interface,
 * with the product id supplied by the converter.
 */
package app.tallelor.billing.service

import app.tallelor.kit.billing.SubscriptionPurchase
import com.android.billingclient.api.Purchase

internal class SubscriptionPurchaseImpl(
	override val productId: String,
	private val googlePurchase: Purchase,
) : SubscriptionPurchase {
	/**
	 * Each property reads the wrapped purchase on first access and keeps that value for later
	 * reads.
	 */
	override val packageName: String by lazy { googlePurchase.packageName }
	override val orderId: String? by lazy { googlePurchase.orderId }
	override val purchaseTime: Long by lazy { googlePurchase.purchaseTime }
	override val purchaseToken: String by lazy { googlePurchase.purchaseToken }
	override val signature: String by lazy { googlePurchase.signature }
	override val isAcknowledged: Boolean by lazy { googlePurchase.isAcknowledged }
	override val purchaseState: Int by lazy { googlePurchase.purchaseState }
	override val isAutoRenewing: Boolean by lazy { googlePurchase.isAutoRenewing }
}
