/*
 * Drives a subscription purchase screen: two bindable labels show the yearly and monthly prices,
 * and two actions start a purchase through BillingPurchaser on the view model's coroutine scope.
 * The job from createJobs collects the billing service's product map and rewrites both labels on
 * every emission. A third action opens the subscription-overview URL from string resources.
 */
package app.tallelor.billing.viewModel

import android.net.Uri

import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.model.ProductType
import app.tallelor.kit.util.abandon
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.util.URLLauncher

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BillingBuySubscriptionViewModel : LifecycleViewModel<BillingPurchaser.Config>(BR::class),
	BillingPurchaser {

	companion object {
		fun builder(): GeneratedBillingPurchaserConfigBuilder = BillingPurchaser.builder()
	}

	@get:Bindable
	var subscribeYearlyButtonLabel by bindable<String?>()

	@get:Bindable
	var subscribeMonthlyButtonLabel by bindable<String?>()

	fun subscribeYearly() {
		// The launch is tied to viewModelScope, so a pending purchase is cancelled when the view
		// model is cleared.
		viewModelScope.launch {
			purchase(ProductSku.SUB_YEARLY)
		}.abandon()
	}

	fun subscribeMonthly() {
		viewModelScope.launch {
			purchase(ProductSku.SUB_MONTHLY)
		}.abandon()
	}

	fun manageSubscriptions() {
		URLLauncher.launchUrl(
			MainComponent.manager.context,
			Uri.parse(
				assetProvider
					.getString(R.string.subscriptions_deep_link_subscription_overview_url)
			)
		)
	}

	/**
	 * Adds one collector to the superclass's jobs and returns them all as a list.
	 */
	override fun createJobs(): List<Job> = LifecycleViewModel.JobBuilder(this, super.createJobs()).apply {
		// Only subscription products are shown on this screen
		val subscriptionProducts = config.billingService.products.map { products ->
			products.filterKeys { it.productType == ProductType.SUBS }
		}
		collect(subscriptionProducts) { products ->
			val yearly = products[ProductSku.SUB_YEARLY]?.subscriptionOfferDetails?.get(0)
			val monthly = products[ProductSku.SUB_MONTHLY]?.subscriptionOfferDetails?.get(0)

			subscribeYearlyButtonLabel =
				if (yearly != null) {
					// Takes the first pricing phase with a positive price, so a free phase is
					// skipped: phases of 0 and 9,990,000 micros give the second phase's formatted
					// price. If no phase is positive, the price shows as "---".
					val priceFormatted = yearly.pricingPhases.pricingPhaseList.firstOrNull {
						it.priceAmountMicros > 0
					}?.formattedPrice ?: "---"
					assetProvider.getString(
						R.string.billing_subscription_yearly_with_price,
						priceFormatted
					)
				} else {
					// A product absent from the filtered map still gets a label, with "---" as its
					// price.
					assetProvider.getString(
						R.string.billing_subscription_yearly_with_price,
						"---"
					)
				}

			subscribeMonthlyButtonLabel =
				if (monthly != null) {
					val priceFormatted = monthly.pricingPhases.pricingPhaseList.firstOrNull {
						it.priceAmountMicros > 0
					}?.formattedPrice ?: "---"
					assetProvider.getString(
						R.string.billing_subscription_monthly_with_price,
						priceFormatted
					)
				} else {
					assetProvider.getString(
						R.string.billing_subscription_monthly_with_price,
						"---"
					)
				}
		}
	}.jobs.toList()
}
