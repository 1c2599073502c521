/*
 * Holds state for a streaming-service sign-in screen: a bindable title, a debug flag read from the
 * UI debug settings at creation, and a navigation provider that must be assigned before use
 * because it is lateinit.
 */
package app.tallelor.ui.viewmodels

import androidx.databinding.Bindable
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class StreamingServiceAuthenticationViewModel :
    BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    interface NavigationProvider {
        fun dismiss()
    }

    lateinit var navigationProvider: NavigationProvider

    @Bindable
    var title: String? = null

    var debug = TallelorUiComponent.debugSettings.allowDebug
}
