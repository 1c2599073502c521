/*
 * Builds a SearchAppBarViewModel.Config from a back-navigation callback, a locate-file flag, a
 * help callback and an asset provider function, all set through chained setters. Only helpAction
 * and assetProvider are lateinit and must be set before build(), which otherwise throws
 * UninitializedPropertyAccessException; navigateBackAction defaults to null and isLocateFileDialog
 * to false.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedSearchAppBarViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedSearchAppBarViewModelConfigBuilder, SearchAppBarViewModel.Config> {
    private lateinit var assetProvider: () -> AssetProvider
    private var navigateBackAction: (() -> Unit)? = null
    private var isLocateFileDialog: Boolean = false
    private lateinit var helpAction: () -> Unit

    fun navigateBackAction(inVal: (() -> Unit)?): GeneratedSearchAppBarViewModelConfigBuilder {
        navigateBackAction = inVal
        return this
    }

    fun isLocateFileDialog(inVal: Boolean): GeneratedSearchAppBarViewModelConfigBuilder {
        isLocateFileDialog = inVal
        return this
    }

    fun helpAction(inVal: () -> Unit): GeneratedSearchAppBarViewModelConfigBuilder {
        helpAction = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedSearchAppBarViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * The returned object takes the current values at creation, so the same builder can be changed
     * and built again without altering an earlier Config.
     */
    override fun build(): SearchAppBarViewModel.Config {
        return object : SearchAppBarViewModel.Config {
            override val navigateBackAction: (() -> Unit)? = this@GeneratedSearchAppBarViewModelConfigBuilder.navigateBackAction
            override val isLocateFileDialog: Boolean = this@GeneratedSearchAppBarViewModelConfigBuilder.isLocateFileDialog
            override val helpAction: () -> Unit = this@GeneratedSearchAppBarViewModelConfigBuilder.helpAction
            override val assetProvider: () -> AssetProvider = this@GeneratedSearchAppBarViewModelConfigBuilder.assetProvider
        }
    }
}
