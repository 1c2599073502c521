/*
 * Keeps a promo screen's bindable state. Its jobs watch the billing service's product map,
 * throttled to 500 ms, keep only debug products, and set the two debug button labels from their
 * names. The select methods launch a purchase of the matching debug product in the view model's
 * scope.
 */
package app.tallelor.billing.viewModel

import app.tallelor.annotations.GenerateLifecycleViewModelConfig
import androidx.databinding.Bindable
import app.tallelor.ui.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.billing.model.ProductSku
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.kotlinFlow.throttle
import app.tallelor.ui.viewmodels.LifecycleViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map

@GenerateLifecycleViewModelConfig
class BillingBuyPromoViewModel : LifecycleViewModel<BillingBuyPromoViewModel.Config>(BR::class), BillingPurchaser {

    val canPurchaseDebug = false

    @get:Bindable
    var debug5MinutesLabel: String? by Bindable()

    @get:Bindable
    var debug15MinutesLabel: String? by Bindable()

    @get:Bindable
    var showInvalidPromoCodeLabel: Boolean by Bindable(false)

    @get:Bindable
    var promoCode: String? by Bindable()

    override fun createJobs(): List<Job> = jobsBuilder(super.createJobs()) {
        collect(config.billingService.products
            .throttle(500)
            .map { it.filter { it.key.debug } }
        ) {
                // If the filtered map has no entry for this SKU, or its name is null, the fixed
                // label is shown instead.
                debug5MinutesLabel = it[ProductSku.DEBUG_INA_MIN_05]?.name ?: "Debug 5 Minutes"
                debug15MinutesLabel = it[ProductSku.DEBUG_INA_MIN_15]?.name ?: "Debug 15 Minutes"
            }
    }

    /**
     * The entered promoCode is never read here, so every submit sets the invalid-code flag.
     */
    fun submitPromoCode() = Unit.apply {
        showInvalidPromoCodeLabel = true
    }

    /**
     * The launched job goes to abandon, so callers get no handle to wait on or cancel.
     */
    fun selectDebug5Minutes() = viewModelScope.launch {
        purchase(ProductSku.DEBUG_INA_MIN_05)
    }.abandon()

    fun selectDebug15Minutes() = viewModelScope.launch {
        purchase(ProductSku.DEBUG_INA_MIN_15)
    }.abandon()

    interface Config : BillingPurchaser.Config

    companion object {
        fun builder() = GeneratedBillingBuyPromoViewModelConfigBuilder()
    }
}
