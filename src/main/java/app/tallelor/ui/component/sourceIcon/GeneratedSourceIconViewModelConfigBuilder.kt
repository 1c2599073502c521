/*
 * Builds the SourceIconViewModel.Config from three chained settings: the scope that picks the
 * icon, a StateFlow of visibility and an AssetProvider factory. All three fields are lateinit, so
 * each setter must run before build(), which otherwise throws
 * UninitializedPropertyAccessException.
 */
package app.tallelor.ui.component.sourceIcon

import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider

import kotlinx.coroutines.flow.StateFlow

class GeneratedSourceIconViewModelConfigBuilder : BindableViewModel.ConfigBuilder<GeneratedSourceIconViewModelConfigBuilder, SourceIconViewModel.Config>
{
	private  lateinit var appScope: AppScope
	private  lateinit var visibleFlow: StateFlow<Boolean>
	private  lateinit var assetProvider: () -> AssetProvider
	
	fun appScope(inVal: AppScope): GeneratedSourceIconViewModelConfigBuilder {
		appScope = inVal
		return this
	}
	fun visibleFlow(inVal: StateFlow<Boolean>): GeneratedSourceIconViewModelConfigBuilder {
		visibleFlow = inVal
		return this
	}
    override fun assetProvider(inVal: () -> AssetProvider): GeneratedSourceIconViewModelConfigBuilder {
        assetProvider = inVal
        return this
    }

	/**
	 * Only the flow reference is copied, so later emissions on that flow still reach whoever reads
	 * the config.
	 */
	override fun build() = object : SourceIconViewModel.Config {
		override val appScope = this@GeneratedSourceIconViewModelConfigBuilder.appScope
		override val visibleFlow = this@GeneratedSourceIconViewModelConfigBuilder.visibleFlow
        override val assetProvider: () -> AssetProvider = this@GeneratedSourceIconViewModelConfigBuilder.assetProvider
    }
}
