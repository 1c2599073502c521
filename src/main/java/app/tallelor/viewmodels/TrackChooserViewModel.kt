/*
 * Bindable view model holding only an optional track-opening delegate, null until set.
 */
package app.tallelor.viewmodels

import app.tallelor.interfaces.OpenTrackInterface
import app.tallelor.ui.databinding.BindableViewModel

class TrackChooserViewModel : BindableViewModel<BindableViewModel.Config>() {
    var openTrackDelegate: OpenTrackInterface? = null
}
