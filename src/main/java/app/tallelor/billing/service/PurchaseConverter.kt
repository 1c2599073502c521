/*
 * Maps a Play Billing purchase to one of the app's purchase types by testing its first product id
 * against four case-insensitive patterns read from string resources. Patterns are tried in a fixed
 * order, and the first one that fits the whole id picks the wrapper. Ids matching no pattern give
 * null.
 */
package app.tallelor.billing.service

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.billing.Purchase
import kotlin.text.Regex
import kotlin.text.RegexOption

internal object PurchaseConverter {
	private val REGEX_SUB by lazy {
		Regex(MainComponent.component.getString(R.string.google_product_sub_regex),
			RegexOption.IGNORE_CASE)
	}
	private val REGEX_PRO by lazy {
		Regex(MainComponent.component.getString(R.string.google_product_pro_regex),
			RegexOption.IGNORE_CASE)
	}
	private val REGEX_SSC by lazy {
		Regex(MainComponent.component.getString(R.string.google_product_ssc_regex),
			RegexOption.IGNORE_CASE)
	}
	private val REGEX_OTP by lazy {
		Regex(MainComponent.component.getString(R.string.google_product_otp_regex),
			RegexOption.IGNORE_CASE)
	}

	fun convert(googlePurchase: com.android.billingclient.api.Purchase): Purchase? {
		// A purchase with no products yields null before any pattern is compiled.
		val productId = googlePurchase.products.firstOrNull() ?: return null

		return if (productId.matches(REGEX_SUB)) {
			SubscriptionPurchaseImpl(productId, googlePurchase)
		} else if (productId.matches(REGEX_PRO)) {
			// matches has already fitted the whole id, so find does not return null here; the
			// wrapper reads its groups.
			TimeCreditProductImpl(productId, googlePurchase, REGEX_PRO.find(productId)!!)
		} else if (productId.matches(REGEX_SSC)) {
			DemixCreditProductImpl(productId, googlePurchase, REGEX_SSC.find(productId)!!)
		} else if (productId.matches(REGEX_OTP)) {
			OneTimePurchaseProductImpl(productId, googlePurchase, REGEX_OTP.find(productId)!!)
		} else {
			null
		}
	}

	class InvalidTimeUnitException(unit: String)
		: RuntimeException("Unknown time unit '$unit'")

}
