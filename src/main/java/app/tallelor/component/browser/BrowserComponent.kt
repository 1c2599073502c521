/*
 * A Dagger subcomponent whose factory takes no arguments and which injects BrowserFragment.
 */
package app.tallelor.component.browser

import app.tallelor.fragments.BrowserFragment
import dagger.Subcomponent

@Subcomponent
interface BrowserComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(
        ): BrowserComponent
    }

    fun inject(browserFragment: BrowserFragment)
}
