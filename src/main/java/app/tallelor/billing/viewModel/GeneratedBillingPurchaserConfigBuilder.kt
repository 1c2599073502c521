/*
 * Collects the three dependencies of BillingPurchaser.Config through chained setters and packs
 * them into a Config object in build(). Every setter must be called before build(), because
 * build() reads each lateinit field while constructing the object.
 */
package app.tallelor.billing.viewModel

import app.tallelor.billing.service.BillingService
import app.tallelor.kit.messaging.MessageService
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBillingPurchaserConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedBillingPurchaserConfigBuilder, BillingPurchaser.Config> {
    private lateinit var billingService: BillingService

    private lateinit var messageService: MessageService

    /**
     * Holds the provider function itself, so build() copies the lambda without running it or
     * creating an AssetProvider.
     */
    private lateinit var assetProvider: () -> AssetProvider

    fun billingService(inVal: BillingService): GeneratedBillingPurchaserConfigBuilder {
        billingService = inVal
        return this
    }

    fun messageService(inVal: MessageService): GeneratedBillingPurchaserConfigBuilder {
        messageService = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedBillingPurchaserConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Values are copied into the object when build() runs, so later setter calls leave an existing
     * Config unchanged, and a skipped setter shows up here as
     * UninitializedPropertyAccessException.
     */
    override fun build(): BillingPurchaser.Config = object : BillingPurchaser.Config {
        override val billingService: BillingService =
            this@GeneratedBillingPurchaserConfigBuilder.billingService

        override val messageService: MessageService =
            this@GeneratedBillingPurchaserConfigBuilder.messageService

        override val assetProvider: () -> AssetProvider =
            this@GeneratedBillingPurchaserConfigBuilder.assetProvider
    }
}
