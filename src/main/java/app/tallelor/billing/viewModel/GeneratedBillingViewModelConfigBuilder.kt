/*
 * Gathers the five dependencies of BillingViewModel.Config through setters that each return the
 * builder for chaining, including a network state source and a dialog-closing callback. build()
 * snapshots them into an anonymous Config object, so every setter has to run first, since reading
 * an unset lateinit field throws.
 */
package app.tallelor.billing.viewModel

import app.tallelor.billing.service.BillingService
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBillingViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedBillingViewModelConfigBuilder, BillingViewModel.Config> {
    private lateinit var billingService: BillingService

    private lateinit var messageService: MessageService

    private lateinit var networkService: NetworkStateProvider

    /**
     * Stored as given; build() passes the function through without calling it.
     */
    private lateinit var closeDialog: () -> Unit

    private lateinit var assetProvider: () -> AssetProvider

    fun billingService(inVal: BillingService): GeneratedBillingViewModelConfigBuilder {
        billingService = inVal
        return this
    }

    fun messageService(inVal: MessageService): GeneratedBillingViewModelConfigBuilder {
        messageService = inVal
        return this
    }

    fun networkService(inVal: NetworkStateProvider): GeneratedBillingViewModelConfigBuilder {
        networkService = inVal
        return this
    }

    fun closeDialog(inVal: () -> Unit): GeneratedBillingViewModelConfigBuilder {
        closeDialog = inVal
        return this
    }

    /**
     * Unlike the other setters, this one overrides a member of BindableViewModel.ConfigBuilder, so
     * it can also be reached through that interface type.
     */
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedBillingViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Each field is read once, at this call, so a reused builder yields separate Configs, each
     * holding whatever was set when build() ran.
     */
    override fun build(): BillingViewModel.Config = object : BillingViewModel.Config {
        override val billingService: BillingService =
            this@GeneratedBillingViewModelConfigBuilder.billingService

        override val messageService: MessageService =
            this@GeneratedBillingViewModelConfigBuilder.messageService

        override val networkService: NetworkStateProvider =
            this@GeneratedBillingViewModelConfigBuilder.networkService

        override val closeDialog: () -> Unit =
            this@GeneratedBillingViewModelConfigBuilder.closeDialog

        override val assetProvider: () -> AssetProvider =
            this@GeneratedBillingViewModelConfigBuilder.assetProvider
    }
}
