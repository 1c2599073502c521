/*
 * Gathers the billing service, message service and asset provider factory that a
 * BillingBuyPromoViewModel config needs, and turns them into that config. It implements the
 * purchaser builder, so billingService and messageService are overrides. Every setter stores its
 * value, overwrites any earlier one and returns this for chaining.
 */
package app.tallelor.billing.viewModel

import app.tallelor.billing.service.BillingService
import app.tallelor.kit.messaging.MessageService
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBillingBuyPromoViewModelConfigBuilder : BillingPurchaser.ConfigBuilder<GeneratedBillingBuyPromoViewModelConfigBuilder, BillingBuyPromoViewModel.Config> {
    private var `_billingService`: BillingService? = null

    override fun billingService(inVal: BillingService): GeneratedBillingBuyPromoViewModelConfigBuilder {
        _billingService = inVal
        return this
    }

    private var `_messageService`: MessageService? = null

    override fun messageService(inVal: MessageService): GeneratedBillingBuyPromoViewModelConfigBuilder {
        _messageService = inVal
        return this
    }

    private var `_assetProvider`: (() -> AssetProvider)? = null

    /**
     * The factory is stored as given and is not invoked here.
     */
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedBillingBuyPromoViewModelConfigBuilder {
        _assetProvider = inVal
        return this
    }

    /**
     * The returned object fixes each value when it is created, so the builder can be changed and
     * reused afterwards. A missing value throws UninitializedPropertyAccessException naming that
     * value.
     */
    override fun build(): BillingBuyPromoViewModel.Config {
        return object : BillingBuyPromoViewModel.Config {
            override val billingService: BillingService =
                this@GeneratedBillingBuyPromoViewModelConfigBuilder.`_billingService` ?: throw UninitializedPropertyAccessException("billingService")
            override val messageService: MessageService =
                this@GeneratedBillingBuyPromoViewModelConfigBuilder.`_messageService` ?: throw UninitializedPropertyAccessException("messageService")
            override val assetProvider: () -> AssetProvider =
                this@GeneratedBillingBuyPromoViewModelConfigBuilder.`_assetProvider` ?: throw UninitializedPropertyAccessException("assetProvider")
        }
    }
}
