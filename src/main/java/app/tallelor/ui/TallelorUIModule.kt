/*
 * A Dagger module that turns each service of the static TallelorUiComponent into a binding and
 * declares TallelorUiComponent2 as a subcomponent of the graph that installs it.
 */
package app.tallelor.ui

import android.content.res.Resources

import app.tallelor.ui.interfaces.AssetProvider

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Bindings read the static component, so it must be set before the graph resolves them.
 */
@Module(subcomponents = [TallelorUiComponent2::class])
class TallelorUIModule {
	/**
	 * Singleton providers run once per component and are cached. A service replaced later on the
	 * static component is not seen through these bindings.
	 */
	@Singleton
	@Provides
	fun providePermissions(): DevicePermissionsManager = TallelorUiComponent.permissions
	
	@Singleton
	@Provides
	fun provideManager(): ApplicationManager = TallelorUiComponent.manager
	
	@Singleton
	@Provides
	fun provideWebManager(): WebManager = TallelorUiComponent.webManager
	
	@Singleton
	@Provides
	fun provideDebugSettings(): DebugSettings = TallelorUiComponent.debugSettings
	
	@Singleton
	@Provides
	fun provideUpdateManager(): TallelorUpdateManager = TallelorUiComponent.updateManager
	
	/**
	 * Unscoped: MainComponent's resources follow the current activity.
	 */
	@Provides
	fun provideResources(): Resources = TallelorUiComponent.resources
	
	/**
	 * Unscoped, so every injection reads whichever component the companion holds at that moment.
	 */
	@Provides
	fun provideAssetProvider(): AssetProvider = TallelorUiComponent.component
}
