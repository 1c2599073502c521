/*
 * Builds the config for a BillingPurchaseDetailsViewModel from a purchase, a callback that closes
 * the dialog and an asset provider factory. Unlike the billing builders, it needs no billing or
 * message service.
 */
package app.tallelor.billing.viewModel

import app.tallelor.kit.billing.Purchase
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBillingPurchaseDetailsViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedBillingPurchaseDetailsViewModelConfigBuilder, BillingPurchaseDetailsViewModel.Config> {
    private var `_purchase`: Purchase? = null

    fun purchase(inVal: Purchase): GeneratedBillingPurchaseDetailsViewModelConfigBuilder {
        _purchase = inVal
        return this
    }

    private var `_closeDialog`: (() -> Unit)? = null

    /**
     * The callback is stored and passed through; nothing here calls it.
     */
    fun closeDialog(inVal: () -> Unit): GeneratedBillingPurchaseDetailsViewModelConfigBuilder {
        _closeDialog = inVal
        return this
    }

    private var `_assetProvider`: (() -> AssetProvider)? = null

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedBillingPurchaseDetailsViewModelConfigBuilder {
        _assetProvider = inVal
        return this
    }

    /**
     * Throws UninitializedPropertyAccessException naming purchase, closeDialog or assetProvider,
     * whichever is found missing first in that order. Otherwise it returns a new config fixed to
     * the current values.
     */
    override fun build(): BillingPurchaseDetailsViewModel.Config {
        return object : BillingPurchaseDetailsViewModel.Config {
            override val purchase: Purchase =
                this@GeneratedBillingPurchaseDetailsViewModelConfigBuilder.`_purchase` ?: throw UninitializedPropertyAccessException("purchase")
            override val closeDialog: () -> Unit =
                this@GeneratedBillingPurchaseDetailsViewModelConfigBuilder.`_closeDialog` ?: throw UninitializedPropertyAccessException("closeDialog")
            override val assetProvider: () -> AssetProvider =
                this@GeneratedBillingPurchaseDetailsViewModelConfigBuilder.`_assetProvider` ?: throw UninitializedPropertyAccessException("assetProvider")
        }
    }
}
