/*
 * Collects an asset-provider factory through a chained setter, then wraps it in an anonymous
 * BindableViewModel.Config when build is called.
 */
package app.tallelor.ui.databinding

import app.tallelor.annotations.BuilderInterface
import app.tallelor.ui.interfaces.AssetProvider

class GeneratedBindableViewModelConfigBuilder : BuilderInterface<BindableViewModel.Config> {
	/**
	 * Set this through assetProvider before calling build, or reading this lateinit field throws.
	 */
	private lateinit var assetProvider: () -> AssetProvider

	fun assetProvider(inVal: () -> AssetProvider): GeneratedBindableViewModelConfigBuilder {
		assetProvider = inVal
		return this
	}
	override fun build(): BindableViewModel.Config {
		return object : BindableViewModel.Config { override val assetProvider: () -> AssetProvider = this@GeneratedBindableViewModelConfigBuilder.assetProvider }
	}
}
