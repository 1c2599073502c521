/*
 * A Dagger module that hands the graph objects already held by the static TallelorKitComponent,
 * and declares the field-injection subcomponent. Each provider reads the component when it is
 * called, so the component must be created first.
 */
package app.tallelor.kit

import app.tallelor.kit.model.settings.TallelorSettings

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(subcomponents = [TallelorKitComponent2::class])
class TallelorKitModule {
	@Singleton
	@Provides
	fun provideApplication() = TallelorKitComponent.application
	
	@Singleton
	@Provides
	fun provideTallelorKit() = TallelorKitComponent.tallelorKit
	
	@Singleton
	@Provides
	fun provideResourceManager() = TallelorKitComponent.resourceManager
	
	@Singleton
	@Provides
	fun provideAudioFocusControl() = TallelorKitComponent.audioFocusControl
	
	@Singleton
	@Provides
	fun provideNetworkStateProvider() = TallelorKitComponent.networkStateProvider
	
	@Singleton
	@Provides
	fun provideMessageService() = TallelorKitComponent.messageService
	
	@Provides
	fun provideAppCenterAnalytics() = TallelorKitComponent.component.provideAnalytics()
	
	/**
	 * This provider has no scope, but it always returns the settings instance owned by the kit.
	 */
	@Provides
	fun provideTallelorSettings(): TallelorSettings = TallelorKitComponent.component.tallelorKit.settings
}
