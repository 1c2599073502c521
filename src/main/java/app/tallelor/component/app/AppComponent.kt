/*
 * Root Dagger component, scoped @Singleton, that combines the main, UI and kit modules into one
 * object graph.
 */
package app.tallelor.component.app

import app.tallelor.MainActivity
import app.tallelor.MainModule
import app.tallelor.component.browser.BrowserComponent
import app.tallelor.component.queue.QueueComponent
import app.tallelor.controls.BannerAdView
import app.tallelor.fragments.HelpMenuFragment
import app.tallelor.fragments.onboarding.OnBoardingDialogFragment
import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.TallelorKitModule
import app.tallelor.ui.TallelorUIModule
import app.tallelor.ui.TallelorUiComponent2

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        MainModule::class,
        TallelorUIModule::class,
        TallelorKitModule::class
    ]
)
internal interface AppComponent {

    fun inject(inject: MainActivity)
    fun inject(inject: BannerAdView)
    fun inject(inject: OnBoardingDialogFragment)
    fun inject(inject: HelpMenuFragment)

    /**
     * These return the Factory of each listed component, so code holding an AppComponent can
     * create those components.
     */
    fun queueComponent(): QueueComponent.Factory
    fun browserComponent(): BrowserComponent.Factory

    fun kitComponent(): TallelorKitComponent2.Factory
    fun uiComponent(): TallelorUiComponent2.Factory
}
