/*
 * Collects the five values a HighViewWaveformViewModel.Config needs through chained setters, each
 * storing its argument and returning the builder, and build() packs them into an anonymous Config.
 * Every setter must be called before build(), because reading an unset lateinit field there throws
 * UninitializedPropertyAccessException.
 */
package app.tallelor.ui.viewmodels

import app.tallelor.kit.audioEngine.Time
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import kotlinx.coroutines.flow.StateFlow

class GeneratedHighViewWaveformViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedHighViewWaveformViewModelConfigBuilder, HighViewWaveformViewModel.Config> {
    
    private lateinit var seekTo: (Double) -> Unit
    
    fun seekTo(inVal: (Double) -> Unit): GeneratedHighViewWaveformViewModelConfigBuilder {
        this.seekTo = inVal
        return this
    }
    
    private lateinit var enableSeekLock: (Time) -> Unit
    
    fun enableSeekLock(inVal: (Time) -> Unit): GeneratedHighViewWaveformViewModelConfigBuilder {
        this.enableSeekLock = inVal
        return this
    }
    
    private lateinit var disableSeekLock: (Time) -> Unit
    
    fun disableSeekLock(inVal: (Time) -> Unit): GeneratedHighViewWaveformViewModelConfigBuilder {
        this.disableSeekLock = inVal
        return this
    }
    
    /**
     * Holds the flow itself, so a built config reads its current value each time rather than a
     * snapshot.
     */
    private lateinit var duration: StateFlow<Time?>
    
    fun duration(inVal: StateFlow<Time?>): GeneratedHighViewWaveformViewModelConfigBuilder {
        this.duration = inVal
        return this
    }
    
    private lateinit var assetProvider: () -> AssetProvider
    
    /**
     * Overrides the base ConfigBuilder's assetProvider setter; the other four setters are declared
     * only here.
     */
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedHighViewWaveformViewModelConfigBuilder {
        this.assetProvider = inVal
        return this
    }
    
    override fun build(): HighViewWaveformViewModel.Config {
        // Copying the fields into locals first ties the returned object to these values, so
        // setting a field again afterwards does not change configs already built.
        val seekTo = seekTo
        val enableSeekLock = enableSeekLock
        val disableSeekLock = disableSeekLock
        val duration = duration
        val assetProvider = assetProvider
        return object : HighViewWaveformViewModel.Config {
            override val seekTo: (Double) -> Unit
                get() = seekTo
            override val enableSeekLock: (Time) -> Unit
                get() = enableSeekLock
            override val disableSeekLock: (Time) -> Unit
                get() = disableSeekLock
            override val duration: StateFlow<Time?>
                get() = duration
            override val assetProvider: () -> AssetProvider
                get() = assetProvider
        }
    }
    
}
