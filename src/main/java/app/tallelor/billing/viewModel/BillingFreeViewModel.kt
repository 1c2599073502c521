/*
 * Exposes two bindable price labels and two purchase actions for a free-tier billing screen. While
 * the view model's jobs run, it collects the billing service's product map and rewrites both
 * labels on every emission, falling back to "---" when a price is missing. gotoSubscriptions
 * writes to a shared state flow that must be assigned from outside first, while
 * performOneTimePurchase hands the SKU straight to the billing service.
 */
package app.tallelor.billing.viewModel

import androidx.databinding.Bindable

import app.tallelor.BR
import app.tallelor.R
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.model.ProductType
import app.tallelor.billing.service.BillingService
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class BillingFreeViewModel : LifecycleViewModel<BillingFreeViewModel.Config>(BR::class) {
    interface Config : BindableViewModel.Config {
        val billingService: BillingService
    }

    companion object {
        fun builder() = GeneratedBillingFreeViewModelConfigBuilder()
    }

    /**
     * Never assigned in this class, so the owner must set it before gotoSubscriptions has any
     * effect.
     */
    lateinit var purchaseFlow: MutableStateFlow<BillingViewModel.ViewState?>

    @get:Bindable
    var subscriptionCostsLabel: String
        get() = getValue(::subscriptionCostsLabel, "---")
        set(value) = setValue(::subscriptionCostsLabel, value)
    @get:Bindable
    var otpButtonLabel: String
        get() = getValue(::otpButtonLabel, "---")
        set(value) = setValue(::otpButtonLabel, value)

    /**
     * Appends two collectors to the superclass jobs, one per label, both reading the same products
     * flow.
     */
    override fun createJobs(): List<Job> = jobsBuilder(super.createJobs()) {

        // Absent SKU or missing one-time offer details both map to null, which resets the label to
        // "---".
        collect(config.billingService.products
            .map { products -> products[ProductSku.ONE_TIME_PURCHASE_SKU]?.oneTimePurchaseOfferDetails }
        ) { oneTimePurchaseOfferDetails ->
                otpButtonLabel =
                    if (oneTimePurchaseOfferDetails == null) "---"
                    else assetProvider.getString(
                        R.string.billing_free_otp_button,
                        oneTimePurchaseOfferDetails.formattedPrice,
                    )
            }

        // Only subscription products pass the filter, so the yearly and monthly lookups below
        // cannot hit one-time SKUs.
        collect(config.billingService.products
            .map { products -> products.filterKeys { it.productType == ProductType.SUBS } }
        ) { subsBySku ->
                // first paid pricing phase of the first offer, skipping free phases
                val priceYearly =
                    subsBySku[ProductSku.SUB_YEARLY]?.subscriptionOfferDetails?.get(0)?.pricingPhases
                        ?.pricingPhaseList?.firstOrNull { it.priceAmountMicros > 0L }
                val priceMonthly =
                    subsBySku[ProductSku.SUB_MONTHLY]?.subscriptionOfferDetails?.get(0)?.pricingPhases
                        ?.pricingPhaseList?.firstOrNull { it.priceAmountMicros > 0L }

                // Needs both plans; if either has no paid phase, such as phases with micros [0]
                // only, the label stays "---".
                subscriptionCostsLabel =
                    if (priceYearly != null && priceMonthly != null) assetProvider.getString(
                        R.string.billing_free_subscribe_costs,
                        priceMonthly.formattedPrice,
                        priceYearly.formattedPrice,
                    )
                    else "---"
            }
    }

    fun gotoSubscriptions() {
        // Reading an unassigned lateinit property throws, so this check makes the call a no-op
        // instead.
        if (::purchaseFlow.isInitialized) {
            purchaseFlow.value = BillingViewModel.ViewState.BuySubscription
        }
    }

    fun performOneTimePurchase() {
        config.billingService.beginPurchase(ProductSku.ONE_TIME_PURCHASE_SKU)
    }
}
