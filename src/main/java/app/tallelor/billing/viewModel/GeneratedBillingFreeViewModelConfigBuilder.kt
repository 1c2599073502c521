/*
 * Builds the config for a BillingFreeViewModel from a billing service and an asset provider
 * factory. Unlike the buy builders, it extends only the bindable view model builder, so
 * billingService is a plain member rather than an override.
 */
package app.tallelor.billing.viewModel

import app.tallelor.billing.service.BillingService
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBillingFreeViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedBillingFreeViewModelConfigBuilder, BillingFreeViewModel.Config> {
    private var `_billingService`: BillingService? = null

    fun billingService(inVal: BillingService): GeneratedBillingFreeViewModelConfigBuilder {
        _billingService = inVal
        return this
    }

    private var `_assetProvider`: (() -> AssetProvider)? = null

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedBillingFreeViewModelConfigBuilder {
        _assetProvider = inVal
        return this
    }

    /**
     * Both values must be set first; if either is missing, this throws
     * UninitializedPropertyAccessException with its name. Each call yields a fresh config holding
     * the values current at that moment.
     */
    override fun build(): BillingFreeViewModel.Config {
        return object : BillingFreeViewModel.Config {
            override val billingService: BillingService =
                this@GeneratedBillingFreeViewModelConfigBuilder.`_billingService` ?: throw UninitializedPropertyAccessException("billingService")
            override val assetProvider: () -> AssetProvider =
                this@GeneratedBillingFreeViewModelConfigBuilder.`_assetProvider` ?: throw UninitializedPropertyAccessException("assetProvider")
        }
    }
}
