/*
 * Builds the config for a BillingInitializingViewModel from a billing service and an asset
 * provider factory; each setter stores its value and returns the builder for chaining.
 */
package app.tallelor.billing.viewModel

import app.tallelor.billing.service.BillingService
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBillingInitializingViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedBillingInitializingViewModelConfigBuilder, BillingInitializingViewModel.Config> {
    private var `_billingService`: BillingService? = null

    /**
     * Declared here rather than overriding the base builder, so callers must hold this concrete
     * type to set it.
     */
    fun billingService(inVal: BillingService): GeneratedBillingInitializingViewModelConfigBuilder {
        _billingService = inVal
        return this
    }

    private var `_assetProvider`: (() -> AssetProvider)? = null

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedBillingInitializingViewModelConfigBuilder {
        _assetProvider = inVal
        return this
    }

    /**
     * Throws UninitializedPropertyAccessException naming the first of the two values found unset,
     * checking billingService first. Otherwise it returns a new config that copies both values.
     */
    override fun build(): BillingInitializingViewModel.Config {
        return object : BillingInitializingViewModel.Config {
            override val billingService: BillingService =
                this@GeneratedBillingInitializingViewModelConfigBuilder.`_billingService` ?: throw UninitializedPropertyAccessException("billingService")
            override val assetProvider: () -> AssetProvider =
                this@GeneratedBillingInitializingViewModelConfigBuilder.`_assetProvider` ?: throw UninitializedPropertyAccessException("assetProvider")
        }
    }
}
