/*
 * Builds a ProOnBoardingViewModel.Config from four values given through chained setters: a close
 * callback, the application settings, a coroutine scope and a function returning an AssetProvider.
 * Each setter stores into a lateinit field and returns this builder. build reads all four fields
 * when the Config object is created, so leaving any one unset makes build throw
 * UninitializedPropertyAccessException.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.viewmodels.dialog.ProOnBoardingViewModel.Config
import kotlinx.coroutines.CoroutineScope

class GeneratedProOnBoardingViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedProOnBoardingViewModelConfigBuilder,
        Config> {
  private lateinit var onClose: () -> Unit

  private lateinit var settings: ApplicationSettings

  /**
   * Stored and passed on as given; the builder launches nothing in this scope.
   */
  private lateinit var dialogScope: CoroutineScope

  private lateinit var assetProvider: () -> AssetProvider

  public fun onClose(inVal: () -> Unit): GeneratedProOnBoardingViewModelConfigBuilder {
    onClose = inVal
    return this
  }

  public fun settings(inVal: ApplicationSettings): GeneratedProOnBoardingViewModelConfigBuilder {
    settings = inVal
    return this
  }

  public fun dialogScope(inVal: CoroutineScope):
      GeneratedProOnBoardingViewModelConfigBuilder {
    dialogScope = inVal
    return this
  }

  public override fun assetProvider(inVal: () -> AssetProvider):
      GeneratedProOnBoardingViewModelConfigBuilder {
    assetProvider = inVal
    return this
  }

  /**
   * Values are taken at construction, so later setter calls don't alter a Config already built.
   */
  public override fun `build`(): Config = object : Config {
    override val onClose: () -> Unit =
        this@GeneratedProOnBoardingViewModelConfigBuilder.onClose
    override val settings: ApplicationSettings =
        this@GeneratedProOnBoardingViewModelConfigBuilder.settings
    override val dialogScope: CoroutineScope =
        this@GeneratedProOnBoardingViewModelConfigBuilder.dialogScope
    override val assetProvider: () -> AssetProvider =
        this@GeneratedProOnBoardingViewModelConfigBuilder.assetProvider
  }
}
