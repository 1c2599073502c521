/*
 * Collects the eight values a PlayerMenuViewModel.Config needs through chained setters, then packs
 * them into one Config object. Each setter stores its argument in a lateinit field and returns
 * this same builder, so the calls can come in any order. build reads every field once, while the
 * anonymous Config is created. All eight setters must therefore run first: a field never set makes
 * build throw UninitializedPropertyAccessException.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.kit.TallelorKit
import app.tallelor.kit.resources.Resource
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.viewmodels.DeprecatedHelpViewModel
import app.tallelor.viewmodels.dialog.PlayerMenuViewModel.Config
import app.tallelor.viewmodels.dialog.PlayerMenuViewModel.NavigationProvider

class GeneratedPlayerMenuViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedPlayerMenuViewModelConfigBuilder, PlayerMenuViewModel.Config> {
  private lateinit var tallelorKit: TallelorKit

  private lateinit var artworkService: ArtworkService

  private lateinit var navigationProvider: NavigationProvider

  private lateinit var marksHelpViewModel: DeprecatedHelpViewModel

  /**
   * The builder never invokes any of the stored functions; it only keeps them and hands them to
   * the Config.
   */
  private lateinit var updateMarkupViewModelVisibility: () -> Unit

  private lateinit var displayMarkupInfo: (Resource) -> Unit

  private lateinit var followQueueSelection: () -> Unit

  /**
   * Kept as a function rather than an AssetProvider, so no provider is obtained while building.
   */
  private lateinit var assetProvider: () -> AssetProvider

  public fun tallelorKit(inVal: TallelorKit): GeneratedPlayerMenuViewModelConfigBuilder {
    tallelorKit = inVal
    return this
  }

  public
      fun artworkService(inVal: ArtworkService):
      GeneratedPlayerMenuViewModelConfigBuilder {
    artworkService = inVal
    return this
  }

  public
      fun navigationProvider(inVal: NavigationProvider):
      GeneratedPlayerMenuViewModelConfigBuilder {
    navigationProvider = inVal
    return this
  }

  public
      fun marksHelpViewModel(inVal: DeprecatedHelpViewModel):
      GeneratedPlayerMenuViewModelConfigBuilder {
    marksHelpViewModel = inVal
    return this
  }

  public
      fun updateMarkupViewModelVisibility(inVal: () -> Unit):
      GeneratedPlayerMenuViewModelConfigBuilder {
    updateMarkupViewModelVisibility = inVal
    return this
  }

  public fun displayMarkupInfo(inVal: (Resource) -> Unit):
      GeneratedPlayerMenuViewModelConfigBuilder {
    displayMarkupInfo = inVal
    return this
  }

  public fun followQueueSelection(inVal: () -> Unit):
      GeneratedPlayerMenuViewModelConfigBuilder {
    followQueueSelection = inVal
    return this
  }

  /**
   * Marked override because BindableViewModel.ConfigBuilder declares it, like build; the other
   * setters are this class's own members.
   */
  public override fun assetProvider(inVal: () -> AssetProvider):
      GeneratedPlayerMenuViewModelConfigBuilder {
    assetProvider = inVal
    return this
  }

  /**
   * The Config's properties take the builder's current field values at construction. Setter calls
   * made after build leave an already built Config unchanged, while a second build call yields a
   * new Config with the values at that moment.
   */
  public override fun `build`(): Config = object : Config {
    // The this@ label is required: inside the object, the bare name would resolve to the Config
    // property being declared, not to the builder's field.
    override val tallelorKit: TallelorKit = this@GeneratedPlayerMenuViewModelConfigBuilder.tallelorKit
    override val artworkService: ArtworkService =
        this@GeneratedPlayerMenuViewModelConfigBuilder.artworkService
    override val navigationProvider: NavigationProvider =
        this@GeneratedPlayerMenuViewModelConfigBuilder.navigationProvider
    override val marksHelpViewModel: DeprecatedHelpViewModel =
        this@GeneratedPlayerMenuViewModelConfigBuilder.marksHelpViewModel
    override val updateMarkupViewModelVisibility: () -> Unit =
        this@GeneratedPlayerMenuViewModelConfigBuilder.updateMarkupViewModelVisibility
    override val displayMarkupInfo: (Resource) -> Unit =
        this@GeneratedPlayerMenuViewModelConfigBuilder.displayMarkupInfo
    override val followQueueSelection: () -> Unit =
        this@GeneratedPlayerMenuViewModelConfigBuilder.followQueueSelection
    override val assetProvider: () -> AssetProvider =
        this@GeneratedPlayerMenuViewModelConfigBuilder.assetProvider
  }
}
