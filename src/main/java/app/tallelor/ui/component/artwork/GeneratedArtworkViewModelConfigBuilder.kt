/*
 * Collects settings for an artwork view model through chained setters, then build() turns them
 * into an ArtworkViewModel.Config. Each setter stores its argument and returns the same builder.
 * The config is an anonymous object whose properties copy the builder fields once, when build()
 * runs, so setter calls made afterwards do not change a config already built.
 */
package app.tallelor.ui.component.artwork

import android.graphics.Color

import app.tallelor.kit.model.Artwork
import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel.ScaleType
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService

class GeneratedArtworkViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedArtworkViewModelConfigBuilder, ArtworkViewModel.Config>
{
	/**
	 * Required: id, representation, scaleType, provider and assetProvider are lateinit, so build()
	 * throws UninitializedPropertyAccessException if any of their setters was not called first.
	 */
	private lateinit var id: URID
	private lateinit var representation: Artwork.Representation
	/**
	 * Optional: blur, cornerRadius, borderColor and borderThickness stay null unless set, and
	 * build() passes null through unchanged.
	 */
	private  var blur: Float? = null
	private  lateinit var scaleType: ScaleType
	private  var cornerRadius: Int? = null
	private  var borderColor: Color? = null
	private  var borderThickness: Float? = null
	private lateinit var provider: ArtworkService
	private lateinit var assetProvider: () -> AssetProvider
	/**
	 * Yields true in the config unless autoInvalidate(false) was called.
	 */
	private var autoInvalidate: Boolean = true

	fun id(inVal: URID): GeneratedArtworkViewModelConfigBuilder {
		id = inVal
		return this
	}
	fun representation(inVal: Artwork.Representation): GeneratedArtworkViewModelConfigBuilder {
		representation = inVal
		return this
	}
	fun blur(inVal: Float?): GeneratedArtworkViewModelConfigBuilder {
		blur = inVal
		return this
	}
	fun scaleType(inVal: ScaleType): GeneratedArtworkViewModelConfigBuilder {
		scaleType = inVal
		return this
	}
	fun cornerRadius(inVal: Int?): GeneratedArtworkViewModelConfigBuilder {
		cornerRadius = inVal
		return this
	}
	fun borderColor(inVal: Color?): GeneratedArtworkViewModelConfigBuilder {
		borderColor = inVal
		return this
	}
	fun borderThickness(inVal: Float?): GeneratedArtworkViewModelConfigBuilder {
		borderThickness = inVal
		return this
	}
	fun provider(inVal: ArtworkService): GeneratedArtworkViewModelConfigBuilder {
		provider = inVal
		return this
	}
	@Suppress("MemberVisibilityCanBePrivate")
	fun autoInvalidate(inVal: Boolean): GeneratedArtworkViewModelConfigBuilder {
		autoInvalidate = inVal
		return this
	}
    /**
     * Stores the factory function itself; the builder never invokes it, so no AssetProvider is
     * created here.
     */
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedArtworkViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

	/**
	 * Calling build() again gives a new object holding the builder's values at that moment.
	 */
	override fun build() = object : ArtworkViewModel.Config {
		override val id: URID = this@GeneratedArtworkViewModelConfigBuilder.id
		override val representation: Artwork.Representation = this@GeneratedArtworkViewModelConfigBuilder.representation
		override val blur: Float? = this@GeneratedArtworkViewModelConfigBuilder.blur
		override val scaleType: ScaleType = this@GeneratedArtworkViewModelConfigBuilder.scaleType
		override val cornerRadius: Int? = this@GeneratedArtworkViewModelConfigBuilder.cornerRadius
		override val borderColor: Color? = this@GeneratedArtworkViewModelConfigBuilder.borderColor
		override val borderThickness: Float? = this@GeneratedArtworkViewModelConfigBuilder.borderThickness
		override val provider: ArtworkService = this@GeneratedArtworkViewModelConfigBuilder.provider
		override val autoInvalidate: Boolean = this@GeneratedArtworkViewModelConfigBuilder.autoInvalidate
        override val assetProvider: () -> AssetProvider = this@GeneratedArtworkViewModelConfigBuilder.assetProvider
    }
}
