/*
 * Backs a purchase dialog for demix credits. It exposes the remaining credit total, a priced label
 * for each of three product tiers, and connectivity and sign-in state as data-binding properties.
 * The credit total is loaded by refresh, which runs on every resume, when connectivity returns,
 * when the authentication state changes, after a successful SSO sign-in and from the app bar's
 * refresh button. Price labels are computed on read from the billing service's product map, so
 * each emission of that map only has to notify the three label properties. Starting a purchase
 * closes the dialog only when the billing call reports success.
 */
package app.tallelor.atd.viewModel

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.service.BillingService
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.sso.AuthenticationProvider
import app.tallelor.kit.sso.SSOProvider
import app.tallelor.kit.util.abandon
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.distinctUntilChanged
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.itemBuilder
import app.tallelor.util.URLLauncher
import com.android.billingclient.api.ext.isSuccess
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class ATDPurchaseViewModel : LifecycleViewModel<ATDPurchaseViewModel.Config>(BR::class) {
    /**
     * dismissDialog is used both as the back button's action and after a purchase starts
     * successfully.
     */
    interface Config : BindableViewModel.Config {
        val authenticationProvider: AuthenticationProvider
        val billingService: BillingService
        val demixService: DemixService
        val dismissDialog: () -> Unit
        val networkStateProvider: NetworkStateProvider
    }

    val appBar: AppBarViewModel by lazy {
        create(AppBarViewModel::class, BindableViewModel.Config::class, config, null)
    }

    /**
     * There is no setter, so this stays null until refresh stores a credit sum through setValue.
     */
    @get:Bindable
    val creditsLabel: String?
        get() = getValue(this::creditsLabel)

    /**
     * True only while refresh runs, so the layout can show progress during the billing and credit
     * calls.
     */
    @get:Bindable
    var loadingCredits: Boolean
        get() = getValue(this::loadingCredits, false)
        set(value) = setValue(this::loadingCredits, value)

    @get:Bindable
    val purchaseSmallLabel: String?
        get() = generateLabel(ProductSku.INA_ATD_03)

    @get:Bindable
    val purchaseMediumLabel: String?
        get() = generateLabel(ProductSku.INA_ATD_10)

    @get:Bindable
    val purchaseLargeLabel: String?
        get() = generateLabel(ProductSku.INA_ATD_50)

    /**
     * Read straight from the flow's current value; the binding in createJobs tells the view when
     * it changes.
     */
    @get:Bindable
    val hasInternet: Boolean
        get() = config.networkStateProvider.hasInternetConnectivityFlow.value

    @get:Bindable
    val hasAuthentication: Boolean
        get() = config.authenticationProvider.isAuthenticated

    /**
     * The parent's jobs are passed into the builder so they keep running alongside the bindings
     * added here.
     */
    override fun createJobs(): List<Job> {
        val builder = LifecycleViewModel.JobBuilder(this, super.createJobs())
        with(builder) {
            // Skip the current value and react only to later changes.
            bind(
                config.networkStateProvider.hasInternetConnectivityFlow
                    .distinctUntilChanged()
                    .drop(1),
                this@ATDPurchaseViewModel::hasInternet,
            ) { value ->
                if (value) {
                    // Only the change to connected triggers a reload; losing the connection just
                    // updates hasInternet.
                    refresh()
                }
            }
            bind(
                config.authenticationProvider.isAuthenticatedFlow
                    .distinctUntilChanged()
                    .drop(1),
                this@ATDPurchaseViewModel::hasAuthentication,
            ) { refresh() }
            // The label getters read this same map, so notifying them is enough to reprice the
            // buttons.
            collect(config.billingService.products) {
                notifyPropertiesChanged(
                    this@ATDPurchaseViewModel::purchaseSmallLabel,
                    this@ATDPurchaseViewModel::purchaseMediumLabel,
                    this@ATDPurchaseViewModel::purchaseLargeLabel,
                )
            }
        }
        return builder.jobs.toList()
    }

    fun purchaseSmall() {
        if (config.billingService.beginPurchase(ProductSku.INA_ATD_03).isSuccess) {
            config.dismissDialog()
        }
    }

    fun purchaseMedium() {
        if (config.billingService.beginPurchase(ProductSku.INA_ATD_10).isSuccess) {
            config.dismissDialog()
        }
    }

    fun purchaseLarge() {
        if (config.billingService.beginPurchase(ProductSku.INA_ATD_50).isSuccess) {
            config.dismissDialog()
        }
    }

    /**
     * Returns null while the SKU is absent from the product map. The quantity comes from the last
     * underscore-separated part of the enum name, so INA_ATD_10 gives 10. A missing formatted
     * price becomes an empty string.
     */
    private fun generateLabel(product: ProductSku) =
        config.billingService.products.value[product]?.let { offer ->
            assetProvider.getString(
                R.string.demix_purchase_purchase_item,
                product.name.split('_').last().toInt(),
                offer.oneTimePurchaseOfferDetails?.formattedPrice ?: "",
            )
        }

    override fun initialize(config: Config) {
        super.initialize(config)
        // Matches the four items added below: back, title, refresh and help.
        appBar.maxItems = 4
        appBar.itemBuilder()
            .addItem(ButtonAppBarItem::class) {
                text = assetProvider.getString(R.string.content_desc_nav_back)
                icon = assetProvider.getDrawable(R.drawable.ic_arrow_back)
                action = config.dismissDialog
            }
            .addItem(LabelAppBarItem::class) {
                text = assetProvider.getString(R.string.demix_purchase_title)
            }
            .addItem(ButtonAppBarItem::class) {
                text = assetProvider.getString(R.string.demix_create_refresh)
                icon = assetProvider.getDrawable(R.drawable.ic_refresh)
                action = { viewModelScope.launch { refresh() } }
            }
            .addItem(ButtonAppBarItem::class) {
                text = assetProvider.getString(R.string.demix_create_help)
                icon = assetProvider.getDrawable(R.drawable.ic_help)
                action = ::openHelp
            }
            .buildAndAssign()
    }

    private fun openHelp() = viewModelScope.launch {
        URLLauncher.launchLocalizedUrl(MainComponent.manager.context, R.string.url_help_demix)
    }.abandon()

    /**
     * Sums the remaining field over every fetched credit entry, so entries of 3 and 7 show "10"
     * and an empty list shows "0". If the fetch fails, the previous label is kept.
     */
    private suspend fun refresh() {
        loadingCredits = true
        config.billingService.refresh()
        config.demixService.fetchCredits().getOrNull()?.sumOf { it.remaining }
            ?.also { setValue(this::creditsLabel, it.toString()) }
        loadingCredits = false
    }

    fun signInWithGoogle() = launchSSO(SSOProvider.Google)

    fun signInWithApple() = launchSSO(SSOProvider.Apple)

    fun signInWithMicrosoft() =
        launchSSO(SSOProvider.Microsoft)

    /**
     * refresh runs only after authenticate succeeds, so a cancelled or failed sign-in leaves the
     * credit label unchanged.
     */
    private fun launchSSO(ssoProvider: SSOProvider) = viewModelScope.launch {
        MainComponent.authenticationProvider.authenticate(ssoProvider).onSuccess {
            refresh()
        }
    }.abandon()

    companion object {
        fun builder() = GeneratedATDPurchaseViewModelConfigBuilder()
    }

    /**
     * Reloads credits each time the screen comes back to the foreground, for example after
     * returning from a purchase flow.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModelScope.launch { refresh() }
    }
}
