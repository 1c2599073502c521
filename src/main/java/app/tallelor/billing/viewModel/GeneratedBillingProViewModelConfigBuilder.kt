/*
 * Builds the config for a BillingProViewModel from a billing service, a message service, a package
 * name, a URL-launching callback and an asset provider factory. Apart from assetProvider, the
 * setters are members of this class rather than overrides. Each returns the builder, so calls
 * chain in any order.
 */
package app.tallelor.billing.viewModel

import android.net.Uri
import app.tallelor.billing.service.BillingService
import app.tallelor.kit.messaging.MessageService
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBillingProViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedBillingProViewModelConfigBuilder, BillingProViewModel.Config> {
    private var `_billingService`: BillingService? = null

    fun billingService(inVal: BillingService): GeneratedBillingProViewModelConfigBuilder {
        _billingService = inVal
        return this
    }

    private var `_messageService`: MessageService? = null

    fun messageService(inVal: MessageService): GeneratedBillingProViewModelConfigBuilder {
        _messageService = inVal
        return this
    }

    /**
     * Defaults to the four-character text "null", not a Kotlin null, so build never fails on it. A
     * config built without calling packageName carries that text.
     */
    private var `_packageName`: String = "null"

    fun packageName(inVal: String): GeneratedBillingProViewModelConfigBuilder {
        _packageName = inVal
        return this
    }

    /**
     * Stored uncalled; the built config hands this callback on, and it runs only when something
     * invokes it with a Uri.
     */
    private var `_launchUrl`: ((Uri) -> Unit)? = null

    fun launchUrl(inVal: (Uri) -> Unit): GeneratedBillingProViewModelConfigBuilder {
        _launchUrl = inVal
        return this
    }

    private var `_assetProvider`: (() -> AssetProvider)? = null

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedBillingProViewModelConfigBuilder {
        _assetProvider = inVal
        return this
    }

    /**
     * Four of the five values are required and are checked in declaration order; a missing one
     * throws UninitializedPropertyAccessException with its name. packageName is copied as is, and
     * the new config keeps the values current at this call.
     */
    override fun build(): BillingProViewModel.Config {
        return object : BillingProViewModel.Config {
            override val billingService: BillingService =
                this@GeneratedBillingProViewModelConfigBuilder.`_billingService` ?: throw UninitializedPropertyAccessException("billingService")
            override val messageService: MessageService =
                this@GeneratedBillingProViewModelConfigBuilder.`_messageService` ?: throw UninitializedPropertyAccessException("messageService")
            override val packageName: String =
                this@GeneratedBillingProViewModelConfigBuilder.`_packageName`
            override val launchUrl: (Uri) -> Unit =
                this@GeneratedBillingProViewModelConfigBuilder.`_launchUrl` ?: throw UninitializedPropertyAccessException("launchUrl")
            override val assetProvider: () -> AssetProvider =
                this@GeneratedBillingProViewModelConfigBuilder.`_assetProvider` ?: throw UninitializedPropertyAccessException("assetProvider")
        }
    }
}
