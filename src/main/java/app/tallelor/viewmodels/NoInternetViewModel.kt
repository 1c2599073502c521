/*
 * Wraps a navigation callback so bound views can open network settings. initialize must be called
 * before the action runs.
 */
package app.tallelor.viewmodels

import app.tallelor.BR
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class NoInternetViewModel : BRBindableViewModel<BindableViewModel.Config>(
    BR::class
) {

    interface NavigationInterface {

        fun launchNetworkSettings()
    }

    private lateinit var navigationInterface: NavigationInterface

    fun initialize(navigationInterface: NavigationInterface) = this.also {
        this.navigationInterface = navigationInterface
    }

    /**
     * The lambda reads navigationInterface only when invoked, so it can be created before
     * initialize sets it.
     */
    val launchNetworkSettings: () -> Unit = {
        navigationInterface.launchNetworkSettings()
    }
}
