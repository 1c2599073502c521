/*
 * Fluent builder for WaveformControlViewModel.Config that stores the zoom-menu callback and asset
 * provider, then wraps them in an anonymous Config on build(). Both setters must be called first,
 * since build() reads lateinit fields and throws if either is unset.
 */
package app.tallelor.ui.viewmodels

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import kotlinx.coroutines.Deferred

class GeneratedWaveformControlViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedWaveformControlViewModelConfigBuilder, WaveformControlViewModel.Config> {
    
    private lateinit var showZoomMenu: () -> Deferred<Unit>
    
    fun showZoomMenu(inVal: () -> Deferred<Unit>): GeneratedWaveformControlViewModelConfigBuilder {
        this.showZoomMenu = inVal
        return this
    }
    
    private lateinit var assetProvider: () -> AssetProvider
    
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedWaveformControlViewModelConfigBuilder {
        this.assetProvider = inVal
        return this
    }
    
    override fun build(): WaveformControlViewModel.Config {
        // Locals are captured, so later setter calls leave an already built config unchanged.
        val showZoomMenu = showZoomMenu
        val assetProvider = assetProvider
        return object : WaveformControlViewModel.Config {
            override val showZoomMenu: () -> Deferred<Unit>
                get() = showZoomMenu
            override val assetProvider: () -> AssetProvider
                get() = assetProvider
        }
    }
    
}
