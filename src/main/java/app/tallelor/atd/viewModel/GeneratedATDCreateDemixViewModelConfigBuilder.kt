/*
 * Collects the dependencies and callbacks an ATDCreateDemixViewModel.Config needs through chained
 * setters, then build() packs them into one anonymous Config object. Each setter stores its
 * argument in a lateinit field and returns the same builder, so calls chain in any order and a
 * repeated call keeps only the last value. build() reads all nine fields, so every setter must run
 * first; a skipped one makes build() throw UninitializedPropertyAccessException instead of
 * returning a partial Config.
 */
package app.tallelor.atd.viewModel

import app.tallelor.billing.service.BillingService
import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.FileProvider
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedATDCreateDemixViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedATDCreateDemixViewModelConfigBuilder, ATDCreateDemixViewModel.Config> {
  private lateinit var demixService: DemixService

  private lateinit var billingService: BillingService

  /**
   * The parameter type admits null, so whatever invokes this callback through the Config may pass
   * null as well as a transaction; the builder itself never calls it.
   */
  private lateinit var dismissDialog: (ATDTransaction?) -> Unit

  private lateinit var messageService: MessageService

  private lateinit var track: Track

  private lateinit var fileProvider: FileProvider

  private lateinit var launchCreditsPurchase: () -> Unit

  private lateinit var networkStateProvider: NetworkStateProvider

  /**
   * Holds a function rather than an AssetProvider, so no provider is created here; the function is
   * only passed through to the Config.
   */
  private lateinit var assetProvider: () -> AssetProvider

  fun demixService(inVal: DemixService): GeneratedATDCreateDemixViewModelConfigBuilder =
      apply {
        demixService = inVal
      }

  fun billingService(inVal: BillingService): GeneratedATDCreateDemixViewModelConfigBuilder
      = apply {
    billingService = inVal
  }

  fun dismissDialog(inVal: (ATDTransaction?) -> Unit): GeneratedATDCreateDemixViewModelConfigBuilder
      = apply {
    dismissDialog = inVal
  }

  fun messageService(inVal: MessageService): GeneratedATDCreateDemixViewModelConfigBuilder
      = apply {
    messageService = inVal
  }

  fun track(inVal: Track): GeneratedATDCreateDemixViewModelConfigBuilder = apply {
    track = inVal
  }

  fun fileProvider(inVal: FileProvider): GeneratedATDCreateDemixViewModelConfigBuilder =
      apply {
        fileProvider = inVal
      }

  fun launchCreditsPurchase(inVal: () -> Unit):
      GeneratedATDCreateDemixViewModelConfigBuilder = apply {
    launchCreditsPurchase = inVal
  }

  fun networkStateProvider(inVal: NetworkStateProvider)
      : GeneratedATDCreateDemixViewModelConfigBuilder = apply {
    networkStateProvider = inVal
  }

  /**
   * Unlike the other setters this one overrides a ConfigBuilder member, so code holding only the
   * base type can still supply the asset provider and keep chaining.
   */
  override fun assetProvider(inVal: () -> AssetProvider) : GeneratedATDCreateDemixViewModelConfigBuilder =
      apply {
        assetProvider = inVal
      }

  /**
   * Each property initializer reads the builder field when the object is constructed, so later
   * setter calls do not alter a Config already built, and calling build() again yields a separate
   * object.
   */
  override fun build(): ATDCreateDemixViewModel.Config = object : ATDCreateDemixViewModel.Config {
    override val demixService: DemixService = this@GeneratedATDCreateDemixViewModelConfigBuilder.demixService

    override val billingService: BillingService = this@GeneratedATDCreateDemixViewModelConfigBuilder.billingService

    override val dismissDialog: (ATDTransaction?) -> Unit = this@GeneratedATDCreateDemixViewModelConfigBuilder.dismissDialog

    override val messageService: MessageService = this@GeneratedATDCreateDemixViewModelConfigBuilder.messageService

    override val track: Track = this@GeneratedATDCreateDemixViewModelConfigBuilder.track

    override val fileProvider: FileProvider = this@GeneratedATDCreateDemixViewModelConfigBuilder.fileProvider

    override val launchCreditsPurchase: () -> Unit = this@GeneratedATDCreateDemixViewModelConfigBuilder.launchCreditsPurchase

    override val networkStateProvider: NetworkStateProvider = this@GeneratedATDCreateDemixViewModelConfigBuilder.networkStateProvider

    override val assetProvider: () -> AssetProvider = this@GeneratedATDCreateDemixViewModelConfigBuilder.assetProvider
  }
}
