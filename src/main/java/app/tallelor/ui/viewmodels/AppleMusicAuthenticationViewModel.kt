/*
 * Backs an Apple Music authorization screen. It fetches the AppleMusicLibrary resource from the
 * resource manager once, at construction, and exposes a bindable needsAuthorization flag. The
 * flag's getter passes getValue a fallback computed from the library's current status, which is
 * true unless that status is CONNECTED.
 */
package app.tallelor.ui.viewmodels

import androidx.databinding.Bindable
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class AppleMusicAuthenticationViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {
    lateinit var navigationProvider: NavigationProvider
    var debug = TallelorUiComponent.debugSettings.allowDebug

    /**
     * The cast throws ClassCastException if the resource under this scope is not an
     * AppleMusicLibrary.
     */
    val appleMusicLibrary = TallelorKitComponent.resourceManager.get(
        AppScope.APPLE_MUSIC
    ) as AppleMusicLibrary

    @get:Bindable
    var needsAuthorization: Boolean
        get() = getValue(::needsAuthorization, appleMusicLibrary.status.value != Library.State.CONNECTED)
        set(value) = setValue(::needsAuthorization, value)

    interface NavigationProvider {
        fun dismiss()
    }
}
