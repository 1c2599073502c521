/*
 * Collects the values for a MultiSelectItemViewModel.Config through chained setters, each of which
 * stores its argument and returns the same builder, and build then turns the stored values into an
 * anonymous Config object.
 */
package app.tallelor.ui.viewmodels.appBar.multiselect

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedMultiSelectItemViewModelConfigBuilder :
        BindableViewModel.ConfigBuilder<GeneratedMultiSelectItemViewModelConfigBuilder, MultiSelectItemViewModel.Config> {
    private var appBarViewModel: MultiSelectAppBarViewModel<*, *>? = null
    private lateinit var assetProvider: () -> AssetProvider

    fun appBarViewModel(inVal: MultiSelectAppBarViewModel<*, *>?): GeneratedMultiSelectItemViewModelConfigBuilder {
        appBarViewModel = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedMultiSelectItemViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Reads the fields at the moment of the call, so setter calls made afterwards do not affect a
     * Config that was already built; assetProvider must be set before this, because reading an
     * unset lateinit field throws.
     */
    override fun build(): MultiSelectItemViewModel.Config {
        return object : MultiSelectItemViewModel.Config {
            override val appBarViewModel: MultiSelectAppBarViewModel<*, *>? = this@GeneratedMultiSelectItemViewModelConfigBuilder.appBarViewModel
            override val assetProvider: () -> AssetProvider = this@GeneratedMultiSelectItemViewModelConfigBuilder.assetProvider
        }
    }
}
