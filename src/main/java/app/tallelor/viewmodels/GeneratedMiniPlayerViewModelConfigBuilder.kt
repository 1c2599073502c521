/*
 * Builds a MiniPlayerViewModel.Config from an ArtworkService, a hideQueue flag and an asset
 * provider factory, using chained setters and a build call that copies the fields into a new
 * anonymous Config.
 */
package app.tallelor.viewmodels

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService

@Suppress("RemoveRedundantQualifierName")
class GeneratedMiniPlayerViewModelConfigBuilder :
        BindableViewModel.ConfigBuilder<GeneratedMiniPlayerViewModelConfigBuilder, MiniPlayerViewModel.Config> {
    private lateinit var artworkService: ArtworkService
    /**
     * Defaults to false, so build yields false unless hideQueue is called; only artworkService and
     * assetProvider are required before build.
     */
    private var hideQueue: Boolean = false
    private lateinit var assetProvider: () -> AssetProvider
    fun artworkService(inVal: ArtworkService): GeneratedMiniPlayerViewModelConfigBuilder {
        artworkService = inVal
        return this
    }

    fun hideQueue(inVal: Boolean): GeneratedMiniPlayerViewModelConfigBuilder {
        hideQueue = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedMiniPlayerViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Reading an unset artworkService or assetProvider here throws
     * UninitializedPropertyAccessException.
     */
    override fun build(): MiniPlayerViewModel.Config {
        return object : MiniPlayerViewModel.Config {
            override val artworkService: ArtworkService =
                    this@GeneratedMiniPlayerViewModelConfigBuilder.artworkService
            override val hideQueue: Boolean = this@GeneratedMiniPlayerViewModelConfigBuilder.hideQueue
            override val assetProvider: () -> AssetProvider =
                    this@GeneratedMiniPlayerViewModelConfigBuilder.assetProvider
        }
    }
}
