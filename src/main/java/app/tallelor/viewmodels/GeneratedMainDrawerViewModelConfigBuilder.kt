/*
 * Assembles a MainDrawerViewModel.Config from a connectivity StateFlow, a PackageInfo, a
 * BillingService, an asset provider factory and several navigation callbacks. Each setter records
 * its argument and returns the builder for chaining, and build copies all ten fields into a new
 * anonymous Config. All fields are lateinit with no defaults, so every setter, including
 * assetProvider, must be called before build or it throws.
 */
package app.tallelor.viewmodels

import android.content.pm.PackageInfo

import app.tallelor.billing.service.BillingService
import app.tallelor.fragments.BrowserFragment
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

import kotlinx.coroutines.flow.StateFlow

@Suppress("RemoveRedundantQualifierName")
class GeneratedMainDrawerViewModelConfigBuilder :
        BindableViewModel.ConfigBuilder<GeneratedMainDrawerViewModelConfigBuilder, MainDrawerViewModel.Config> {
    /**
     * Passed through as the same StateFlow reference, so the Config sees later emissions of that
     * flow even though build copies the reference only once.
     */
    private lateinit var hasInternet: StateFlow<Boolean>
    private lateinit var packageInfo: PackageInfo
    private lateinit var billingService: BillingService
    private lateinit var assetProvider: () -> AssetProvider
    /**
     * The callback fields are stored and forwarded without being invoked; the builder never runs
     * any of them.
     */
    private lateinit var closeMenu: () -> Unit
    private lateinit var openSettings: () -> Unit
    private lateinit var openHelp: () -> Unit
    private lateinit var openBilling: () -> Unit
    private lateinit var openDemix: () -> Unit
    /**
     * Unlike the other callbacks, this one takes the BrowserFragment.Page to select.
     */
    private lateinit var selectBrowserTab: (BrowserFragment.Page) -> Unit
    /**
     * A later call replaces the stored flow; only the value present when build runs reaches the
     * Config.
     */
    fun hasInternet(inVal: StateFlow<Boolean>): GeneratedMainDrawerViewModelConfigBuilder {
        hasInternet = inVal
        return this
    }

    fun packageInfo(inVal: PackageInfo): GeneratedMainDrawerViewModelConfigBuilder {
        packageInfo = inVal
        return this
    }

    fun billingService(inVal: BillingService): GeneratedMainDrawerViewModelConfigBuilder {
        billingService = inVal
        return this
    }

    fun closeMenu(inVal: () -> Unit): GeneratedMainDrawerViewModelConfigBuilder {
        closeMenu = inVal
        return this
    }

    fun openSettings(inVal: () -> Unit): GeneratedMainDrawerViewModelConfigBuilder {
        openSettings = inVal
        return this
    }

    fun openHelp(inVal: () -> Unit): GeneratedMainDrawerViewModelConfigBuilder {
        openHelp = inVal
        return this
    }

    fun openBilling(inVal: () -> Unit): GeneratedMainDrawerViewModelConfigBuilder {
        openBilling = inVal
        return this
    }

    fun openDemix(inVal: () -> Unit): GeneratedMainDrawerViewModelConfigBuilder {
        openDemix = inVal
        return this
    }

    fun selectBrowserTab(inVal: (BrowserFragment.Page) -> Unit): GeneratedMainDrawerViewModelConfigBuilder {
        selectBrowserTab = inVal
        return this
    }

    /**
     * Overrides the shared ConfigBuilder method; the factory is stored as given and not called.
     */
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedMainDrawerViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Each property is initialized from its builder field when the object is created, fixing the
     * values at that moment; a later setter call affects only subsequent builds. Any field left
     * unset throws UninitializedPropertyAccessException at its initializer.
     */
    override fun build(): MainDrawerViewModel.Config {
        return object : MainDrawerViewModel.Config {
            override val hasInternet: StateFlow<Boolean> =
                    this@GeneratedMainDrawerViewModelConfigBuilder.hasInternet
            override val packageInfo: PackageInfo =
                    this@GeneratedMainDrawerViewModelConfigBuilder.packageInfo
            override val billingService: BillingService =
                    this@GeneratedMainDrawerViewModelConfigBuilder.billingService
            override val closeMenu: () -> Unit =
                    this@GeneratedMainDrawerViewModelConfigBuilder.closeMenu
            override val openSettings: () -> Unit =
                    this@GeneratedMainDrawerViewModelConfigBuilder.openSettings
            override val openHelp: () -> Unit =
                    this@GeneratedMainDrawerViewModelConfigBuilder.openHelp
            override val openBilling: () -> Unit =
                    this@GeneratedMainDrawerViewModelConfigBuilder.openBilling
            override val openDemix: () -> Unit =
                    this@GeneratedMainDrawerViewModelConfigBuilder.openDemix
            override val selectBrowserTab: (BrowserFragment.Page) -> Unit =
                    this@GeneratedMainDrawerViewModelConfigBuilder.selectBrowserTab
            override val assetProvider: () -> AssetProvider =
                    this@GeneratedMainDrawerViewModelConfigBuilder.assetProvider
        }
    }
}
