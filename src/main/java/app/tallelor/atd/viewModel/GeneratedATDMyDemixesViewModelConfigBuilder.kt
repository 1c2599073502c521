/*
 * Gathers what an ATDMyDemixesViewModel.Config needs (services, an ATDTransactionAdapter,
 * navigation callbacks and a no-internet launcher) and hands them over as one anonymous Config
 * from build(). Setters write lateinit fields and return the builder, so they chain in any order
 * and a repeated call keeps only the last value. build() reads all nine fields, so it throws
 * UninitializedPropertyAccessException if any setter was skipped.
 */
package app.tallelor.atd.viewModel

import app.tallelor.atd.view.ATDTransactionAdapter
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.FileProvider
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.viewmodels.NoInternetViewModel

class GeneratedATDMyDemixesViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedATDMyDemixesViewModelConfigBuilder, ATDMyDemixesViewModel.Config> {
  private lateinit var demixService: DemixService

  private lateinit var messageService: MessageService

  /**
   * This callback takes no argument, unlike the one in ATDCreateDemixViewModelConfigBuilder, so
   * one lambda cannot be passed to both builders.
   */
  private lateinit var dismissDialog: () -> Unit

  private lateinit var fileProvider: FileProvider

  /**
   * The Config receives this same adapter reference, so anything else holding the adapter works
   * with the same instance as the view model.
   */
  private lateinit var adapter: ATDTransactionAdapter

  /**
   * Stored as given and never invoked by the builder; the Track argument comes from whoever calls
   * it through the Config.
   */
  private lateinit var launchDemixCreator: (Track) -> Unit

  private lateinit var networkStateProvider: NetworkStateProvider

  private lateinit var noInternetLauncher: NoInternetViewModel.NavigationInterface

  private lateinit var assetProvider: () -> AssetProvider

  fun demixService(inVal: DemixService): GeneratedATDMyDemixesViewModelConfigBuilder =
      apply {
        demixService = inVal
      }

  fun messageService(inVal: MessageService): GeneratedATDMyDemixesViewModelConfigBuilder
      = apply {
    messageService = inVal
  }

  fun dismissDialog(inVal: () -> Unit): GeneratedATDMyDemixesViewModelConfigBuilder
      = apply {
    dismissDialog = inVal
  }

  fun fileProvider(inVal: FileProvider): GeneratedATDMyDemixesViewModelConfigBuilder =
      apply {
        fileProvider = inVal
      }

  fun adapter(inVal: ATDTransactionAdapter): GeneratedATDMyDemixesViewModelConfigBuilder =
      apply {
        adapter = inVal
      }

  fun launchDemixCreator(inVal: (Track) -> Unit):
      GeneratedATDMyDemixesViewModelConfigBuilder = apply {
    launchDemixCreator = inVal
  }

  fun networkStateProvider(inVal: NetworkStateProvider):
      GeneratedATDMyDemixesViewModelConfigBuilder = apply {
    networkStateProvider = inVal
  }

  fun noInternetLauncher(inVal: NoInternetViewModel.NavigationInterface):
      GeneratedATDMyDemixesViewModelConfigBuilder = apply {
    noInternetLauncher = inVal
  }

  /**
   * Overrides the base ConfigBuilder member but returns this concrete builder type, so chaining
   * can continue with the setters specific to this class.
   */
  override fun assetProvider(inVal: () -> AssetProvider):
      GeneratedATDMyDemixesViewModelConfigBuilder =
      apply {
  assetProvider = inVal
}

  /**
   * Property initializers run once when the object is constructed, so the Config keeps the values
   * present at that moment; building twice gives two independent objects.
   */
  override fun build(): ATDMyDemixesViewModel.Config = object : ATDMyDemixesViewModel.Config {
    override val demixService: DemixService =
      this@GeneratedATDMyDemixesViewModelConfigBuilder.demixService

    override val messageService: MessageService =
      this@GeneratedATDMyDemixesViewModelConfigBuilder.messageService

    override val dismissDialog: () -> Unit =
      this@GeneratedATDMyDemixesViewModelConfigBuilder.dismissDialog

    override val fileProvider: FileProvider =
      this@GeneratedATDMyDemixesViewModelConfigBuilder.fileProvider

    override val adapter: ATDTransactionAdapter =
      this@GeneratedATDMyDemixesViewModelConfigBuilder.adapter

    override val launchDemixCreator: (Track) -> Unit =
      this@GeneratedATDMyDemixesViewModelConfigBuilder.launchDemixCreator

    override val networkStateProvider: NetworkStateProvider =
        this@GeneratedATDMyDemixesViewModelConfigBuilder.networkStateProvider

    override val noInternetLauncher: NoInternetViewModel.NavigationInterface =
        this@GeneratedATDMyDemixesViewModelConfigBuilder.noInternetLauncher

    override val assetProvider: () -> AssetProvider = this@GeneratedATDMyDemixesViewModelConfigBuilder.assetProvider
  }
}
