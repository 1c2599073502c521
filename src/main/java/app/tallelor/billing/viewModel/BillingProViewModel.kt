/*
 * Backs the Pro billing screen by reading the user's active purchase. It exposes whether
 * subscription management applies and a localized description of what was bought. It also offers
 * actions to open the store's subscription page or to consume a one-time purchase. Each bindable
 * value is computed on read from billingService.activePurchase, and createJobs ties them to that
 * state so they are refreshed together. proDescription chooses between a subscription title, a
 * one-time-purchase title, and a credit text built from a rounded duration and the expiry.
 */
package app.tallelor.billing.viewModel

import android.net.Uri
import androidx.annotation.StringRes
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.R
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.model.ProductType
import app.tallelor.billing.model.expirationDate
import app.tallelor.billing.model.expirationDateString
import app.tallelor.billing.model.productSku
import app.tallelor.billing.model.productType
import app.tallelor.billing.model.timeRemaining
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.service.GoogleBillingService
import app.tallelor.kit.messaging.MessageService
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.temporal.ChronoUnit

class BillingProViewModel :
    LifecycleViewModel<BillingProViewModel.Config>(BR::class) {
    interface Config : BindableViewModel.Config {
        val launchUrl: (Uri) -> Unit

        val packageName: String

        val billingService: BillingService

        val messageService: MessageService
    }

    companion object {
        fun builder(): GeneratedBillingProViewModelConfigBuilder = GeneratedBillingProViewModelConfigBuilder()
    }

    @get:Bindable
    val showSubscriptionManagement: Boolean
        get() = config.billingService.activePurchase.value?.productType == ProductType.SUBS

    @get:Bindable
    val proDescription: String?
        get() {
            // The description is null when nothing is bought or when the purchase has no
            // productSku.
            val purchase = config.billingService.activePurchase.value ?: return null
            val sku = purchase.productSku ?: return null
            return if (sku.productType == ProductType.SUBS) {
                @StringRes val titleRes =
                    if (purchase.isAutoRenewing) {
                        R.string.billing_pro_title_subscription_renewing
                    } else {
                        R.string.billing_pro_title_subscription_ending
                    }
                assetProvider.getString(
                    titleRes,
                    config.billingService.products.value.getValue(sku).name,
                )
            } else if (ProductSku.isOneTimePurchase(sku)) {
                assetProvider.getString(R.string.billing_pro_title_otp)
            } else {
                // value is passed both as the plural selector and as the format argument.
                fun formatQuantity(
                    stringRes: Int,
                    value: Int,
                ): String = assetProvider.getQuantityString(stringRes, value, value)

                // The duration is shown in one unit and truncated by integer division, with 30-day
                // months. For example, 12 hours gives 720 minutes, 45 days gives 1 month, and 400
                // days gives 1 year.
                val productDuration =
                    when {
                        sku.duration.toDays() < 1 -> {
                            formatQuantity(R.plurals.duration_minutes, sku.duration.toMinutes().toInt())
                        }

                        sku.duration.toDays() < 30 -> {
                            formatQuantity(R.plurals.duration_days, sku.duration.toDays().toInt())
                        }

                        sku.duration.toDays() < 365 -> {
                            formatQuantity(R.plurals.duration_months, (sku.duration.toDays() / 30).toInt())
                        }

                        else -> {
                            formatQuantity(R.plurals.duration_years, (sku.duration.toDays() / 365).toInt())
                        }
                    }
                // With more than 24 hours left only the expiry date is shown. Exactly 24 hours or
                // less also adds the expiry time cut to whole minutes.
                if (purchase.timeRemaining.toHours() > 24) {
                    assetProvider.getString(
                        R.string.billing_pro_title_credit, productDuration, purchase.expirationDateString,
                    )
                } else {
                    assetProvider.getString(
                        R.string.billing_pro_title_credit_at,
                        productDuration,
                        purchase.expirationDateString,
                        purchase.expirationDate.toLocalTime().truncatedTo(ChronoUnit.MINUTES).toString(),
                    )
                }
            }
        }

    /**
     * A constant false, so this binding never reports a one-time purchase.
     */
    @get:Bindable
    val debugIsOneTimePurchase: Boolean
        get() = false

    override fun createJobs(): List<Job> =
        jobsBuilder(super.createJobs()) {
            // Ties the three bindable properties to activePurchase so that a change in the
            // purchase refreshes all of them.
            bind(
                config.billingService.activePurchase,
                ::showSubscriptionManagement,
                ::proDescription,
                ::debugIsOneTimePurchase,
            )
        }

    fun launchSubscriptionManagement() {
        // Returns without launching when there is no active purchase or it has no SKU. Otherwise
        // the link comes from translator, using the SKU and the package name.
        config.launchUrl(
            Uri.parse(
                translator.subscriptionDetailDeepLink(
                    config.billingService.activePurchase.value?.productSku ?: return,
                    config.packageName,
                ),
            ),
        )
    }

    fun consumeDebugOneTimePurchase() {
        val purchase = config.billingService.activePurchase.value ?: return
        // Only purchases whose SKU counts as one-time are consumed, and subscriptions return
        // early.
        if (!ProductSku.isOneTimePurchase(purchase.productSku)) return
        // The cast requires the configured service to be a GoogleBillingService; any other
        // implementation throws ClassCastException inside the coroutine.
        viewModelScope.launch(Dispatchers.Main) {
            (config.billingService as GoogleBillingService).forceConsumePurchase(purchase)
        }
    }
}
