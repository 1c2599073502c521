/*
 * Collects the billing service, message service and asset provider factory for a
 * BillingBuyCreditViewModel, then builds its config in one step. Each setter stores its value and
 * returns the builder, so calls can chain in any order; setting one value twice keeps the last.
 */
package app.tallelor.billing.viewModel

import app.tallelor.billing.service.BillingService
import app.tallelor.kit.messaging.MessageService
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBillingBuyCreditViewModelConfigBuilder : BillingPurchaser.ConfigBuilder<GeneratedBillingBuyCreditViewModelConfigBuilder, BillingBuyCreditViewModel.Config> {
    private var `_billingService`: BillingService? = null

    override fun billingService(inVal: BillingService): GeneratedBillingBuyCreditViewModelConfigBuilder {
        _billingService = inVal
        return this
    }

    private var `_messageService`: MessageService? = null

    override fun messageService(inVal: MessageService): GeneratedBillingBuyCreditViewModelConfigBuilder {
        _messageService = inVal
        return this
    }

    /**
     * Kept as a factory and passed through uncalled, so no AssetProvider is created while
     * building.
     */
    private var `_assetProvider`: (() -> AssetProvider)? = null

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedBillingBuyCreditViewModelConfigBuilder {
        _assetProvider = inVal
        return this
    }

    /**
     * Each call makes a new config that copies the current values, so later setter calls do not
     * change it. If any of the three values is unset, this throws
     * UninitializedPropertyAccessException carrying that field's name.
     */
    override fun build(): BillingBuyCreditViewModel.Config {
        return object : BillingBuyCreditViewModel.Config {
            override val billingService: BillingService =
                this@GeneratedBillingBuyCreditViewModelConfigBuilder.`_billingService` ?: throw UninitializedPropertyAccessException("billingService")
            override val messageService: MessageService =
                this@GeneratedBillingBuyCreditViewModelConfigBuilder.`_messageService` ?: throw UninitializedPropertyAccessException("messageService")
            override val assetProvider: () -> AssetProvider =
                this@GeneratedBillingBuyCreditViewModelConfigBuilder.`_assetProvider` ?: throw UninitializedPropertyAccessException("assetProvider")
        }
    }
}
