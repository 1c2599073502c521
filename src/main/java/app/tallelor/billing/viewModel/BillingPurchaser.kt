/*
 * Starts a purchase through the configured billing service. When the start result is a failure, it
 * pushes an error message through the message service, then hands that same result back to the
 * caller. Implementers supply config, which carries both services, and assetProvider, which
 * resolves the message's string resources. The nested builder and config types add these two
 * service dependencies to those of the bindable view model.
 */
package app.tallelor.billing.viewModel

import app.tallelor.annotations.BuilderDsl
import app.tallelor.annotations.Configuration
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.service.billing
import app.tallelor.billing.model.ProductSku
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tags
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ext.isFailure

interface BillingPurchaser {
    val config: Config

    /**
     *
     * @param product ProductSku
     * @return BillingResult
     */
    suspend fun purchase(product: ProductSku): BillingResult {
        // The caller gets this result back whether or not it failed, so it can also react on its
        // own.
        val purchaseBeginResult = config.billingService.beginPurchase(product)

        if (purchaseBeginResult.isFailure) {
            purchaseFailed(purchaseBeginResult, product)
        }

        return purchaseBeginResult
    }

    /**
     *
     * @param result BillingResult
     * @param product ProductSku
     */
    suspend fun purchaseFailed(result: BillingResult, product: ProductSku) {
        // Title and description both read the same string resource, and the message carries the
        // app, billing and purchase tags.
        config.messageService.push(
            desc = assetProvider.getString(R.string.billing_no_internet),
            title = assetProvider.getString(R.string.billing_no_internet),
            severity = Severity.Error,
            tags = tags(Tag.tallelorApp, Tag.billing, Tag.billingPurchase)
        )
    }

    val assetProvider: AssetProvider

    @BuilderDsl
    interface ConfigBuilder<SELF, CONFIG : Config> : BindableViewModel.ConfigBuilder<SELF, CONFIG> {
        fun billingService(inVal: BillingService): SELF
        fun messageService(inVal: MessageService): SELF
    }

    @Configuration
    interface Config : BindableViewModel.Config {
        val billingService: BillingService
        val messageService: MessageService
    }

    /**
     * Convenience method
     */
    companion object {
        fun builder() = GeneratedBillingPurchaserConfigBuilder()
    }
}
