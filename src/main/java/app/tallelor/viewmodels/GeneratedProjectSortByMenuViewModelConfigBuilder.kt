/*
 * Builds a ProjectSortByMenuViewModel.Config from two values, the sort preference and the
 * assetProvider factory. Each is set by a chained setter that stores it and returns this builder.
 * build() copies both into an anonymous Config and throws UninitializedPropertyAccessException if
 * either was never set.
 */
package app.tallelor.viewmodels

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedProjectSortByMenuViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedProjectSortByMenuViewModelConfigBuilder, ProjectSortByMenuViewModel.Config> {
    lateinit private var assetProvider: () -> AssetProvider

    lateinit private var preference: ProjectSortByMenuViewModel.SortByPrefConfig

    fun preference(inVal: ProjectSortByMenuViewModel.SortByPrefConfig):
            GeneratedProjectSortByMenuViewModelConfigBuilder {
        val builder = this
        preference = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider):
            GeneratedProjectSortByMenuViewModelConfigBuilder {
        val builder = this
        assetProvider = inVal
        return this
    }

    override fun build(): ProjectSortByMenuViewModel.Config {
        // Values are captured at creation, so later setter calls leave this Config unchanged.
        return object : ProjectSortByMenuViewModel.Config {
            override val preference: ProjectSortByMenuViewModel.SortByPrefConfig =
                this@GeneratedProjectSortByMenuViewModelConfigBuilder.preference

            override val assetProvider: () -> AssetProvider =
                this@GeneratedProjectSortByMenuViewModelConfigBuilder.assetProvider
        }
    }
}
