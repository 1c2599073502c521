/*
 * Root singleton Dagger graph built from the main, UI and kit modules. It hands out factories for
 * the kit and UI subcomponents and injects MainActivity.
 */
package app.tallelor

import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.TallelorKitModule
import app.tallelor.ui.TallelorUIModule
import app.tallelor.ui.TallelorUiComponent2

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [MainModule::class, TallelorUIModule::class, TallelorKitModule::class])
interface MainComponent2 {
    fun kitComponent(): TallelorKitComponent2.Factory
    fun uiComponent(): TallelorUiComponent2.Factory
    fun inject(mainActivity: MainActivity)
}
