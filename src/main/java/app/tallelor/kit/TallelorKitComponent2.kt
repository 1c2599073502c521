package app.tallelor.kit

import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.web.WebInterface

import dagger.Subcomponent

/**
 * Field-injects these targets from the parent graph, which declares this subcomponent in
 * TallelorKitModule.
 */
@Subcomponent
interface TallelorKitComponent2 {
	
	@Subcomponent.Factory
	interface Factory {
		fun create(): TallelorKitComponent2
	}
	
	fun inject(target: TallelorConductor)
	
	fun inject(target: TallelorKit)
	
	fun inject(target: AppleMusicLibrary)
	
	fun inject(target: SpotifyLibrary)
	
	fun inject(target: WebInterface)
}
