/*
 * Wraps a Play Billing purchase of a time-credit product, copying its fields lazily and deriving
 * the credited duration from the unit and count captured by the product-id pattern.
 */
package app.tallelor.billing.service

import app.tallelor.kit.billing.TimeCreditProduct
import com.android.billingclient.api.Purchase
import kotlin.text.MatchResult
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class TimeCreditProductImpl(
	override val productId: String,
	private val googlePurchase: Purchase,
	private val match: MatchResult,
) : TimeCreditProduct {
	override val packageName: String by lazy { googlePurchase.packageName }
	override val orderId: String? by lazy { googlePurchase.orderId }
	override val purchaseTime: Long by lazy { googlePurchase.purchaseTime }
	override val purchaseToken: String by lazy { googlePurchase.purchaseToken }
	override val signature: String by lazy { googlePurchase.signature }
	override val isAcknowledged: Boolean by lazy { googlePurchase.isAcknowledged }
	override val purchaseState: Int by lazy { googlePurchase.purchaseState }
	/**
	 * Group 2 names the unit and group 3 the count: day and 7 give 7 days, month and 2 give 61
	 * days, year and 1 give 366 days. Any other unit throws InvalidTimeUnitException on first
	 * read, not at construction.
	 */
	override val duration: Duration by lazy {
		when (match.groupValues[2]) {
			"second" -> match.groupValues[3].toInt().toDuration(DurationUnit.SECONDS)
			"minute" -> match.groupValues[3].toInt().toDuration(DurationUnit.MINUTES)
			"hour" -> match.groupValues[3].toInt().toDuration(DurationUnit.HOURS)
			"day" -> match.groupValues[3].toInt().toDuration(DurationUnit.DAYS)
			// Months and years are approximated in days
			"month" -> (match.groupValues[3].toInt() * 30.5).toDuration(DurationUnit.DAYS)
			"year" -> (match.groupValues[3].toInt() * 366).toDuration(DurationUnit.DAYS)
			else -> throw PurchaseConverter.InvalidTimeUnitException(match.groupValues[2])
		}
	}
}
