/*
 * A Dagger subcomponent that the parent graph builds through Factory.create. Each inject method
 * fills the @Inject members of its target type.
 */
package app.tallelor.ui

import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog

import dagger.Subcomponent

/**
 * Field-injects these targets from the parent graph, which declares this subcomponent in
 * TallelorUIModule.
 */
@Subcomponent
interface TallelorUiComponent2 {
	
	@Subcomponent.Factory
	interface Factory {
		fun create(): TallelorUiComponent2
	}
	
	fun inject(target: TallelorActivity)
	
	fun inject(target: StreamingServiceAuthenticationDialog)
}
