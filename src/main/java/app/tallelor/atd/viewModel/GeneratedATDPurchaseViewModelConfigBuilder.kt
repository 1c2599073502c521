/*
 * Assembles an ATDPurchaseViewModel.Config from six inputs: billing and authentication providers,
 * a demix service, network state, a dismiss callback and an asset-provider factory. Each setter
 * writes a lateinit field and returns the builder for chaining; build() then wraps the current
 * values in an anonymous Config. All six setters must be called before build(), or reading the
 * unset field throws UninitializedPropertyAccessException.
 */
package app.tallelor.atd.viewModel

import app.tallelor.billing.service.BillingService
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.sso.AuthenticationProvider
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedATDPurchaseViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedATDPurchaseViewModelConfigBuilder, ATDPurchaseViewModel.Config> {
  /**
   * Kept as a function so an AssetProvider can be produced later by the Config's user; this
   * builder never invokes it.
   */
  private lateinit var assetProvider: () -> AssetProvider

  private lateinit var billingService: BillingService

  private lateinit var authenticationProvider: AuthenticationProvider

  private lateinit var dismissDialog: () -> Unit

  private lateinit var demixService: DemixService

  private lateinit var networkStateProvider: NetworkStateProvider

  /**
   * The only setter marked override, because assetProvider is declared on
   * BindableViewModel.ConfigBuilder; the other setters exist only on this class.
   */
  override fun assetProvider(inVal: () -> AssetProvider): GeneratedATDPurchaseViewModelConfigBuilder =
      apply {
        assetProvider = inVal
      }

  fun billingService(inVal: BillingService): GeneratedATDPurchaseViewModelConfigBuilder =
      apply {
        billingService = inVal
      }

  fun authenticationProvider(inVal: AuthenticationProvider):
      GeneratedATDPurchaseViewModelConfigBuilder = apply {
    authenticationProvider = inVal
  }

  fun dismissDialog(inVal: () -> Unit): GeneratedATDPurchaseViewModelConfigBuilder =
      apply {
        dismissDialog = inVal
      }

  fun demixService(inVal: DemixService): GeneratedATDPurchaseViewModelConfigBuilder = apply {
    demixService = inVal
  }

  fun networkStateProvider(inVal: NetworkStateProvider):
      GeneratedATDPurchaseViewModelConfigBuilder = apply {
    networkStateProvider = inVal
  }

  /**
   * A value passed to a setter after build() does not reach the returned Config, since each
   * property is fixed when the object is constructed.
   */
  override fun build(): ATDPurchaseViewModel.Config = object : ATDPurchaseViewModel.Config {
    override val billingService: BillingService = this@GeneratedATDPurchaseViewModelConfigBuilder.billingService

    override val authenticationProvider: AuthenticationProvider = this@GeneratedATDPurchaseViewModelConfigBuilder.authenticationProvider

    override val dismissDialog: () -> Unit = this@GeneratedATDPurchaseViewModelConfigBuilder.dismissDialog

    override val demixService: DemixService = this@GeneratedATDPurchaseViewModelConfigBuilder.demixService

    override val networkStateProvider: NetworkStateProvider = this@GeneratedATDPurchaseViewModelConfigBuilder.networkStateProvider

    override val assetProvider: () -> AssetProvider = this@GeneratedATDPurchaseViewModelConfigBuilder.assetProvider
  }
}
