/*
 * Exposes two experimental feature switches as bindable properties for a settings dialog. Each
 * property reads from and writes to the shared experimental settings reached through
 * TallelorKitComponent, so the view model keeps no copy of its own.
 */
package app.tallelor.viewmodels.dialog.settings

import androidx.databinding.Bindable

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class ExperimentalSettingsViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    @get:Bindable
    var appleMusicEnabled: Boolean
        get() = TallelorKitComponent.tallelorKit.settings.experimentalSettings.appleMusicEnabled
        set(value) {
            TallelorKitComponent.tallelorKit.settings.experimentalSettings.appleMusicEnabled = value
            // The notification comes after the store, so bound views that re-read the getter see
            // the new value.
            notifyPropertyChanged(this::appleMusicEnabled)
        }

    @get:Bindable
    var spotifyEnabled: Boolean
        get() = TallelorKitComponent.tallelorKit.settings.experimentalSettings.spotifyEnabled
        set(value) {
            TallelorKitComponent.tallelorKit.settings.experimentalSettings.spotifyEnabled = value
            notifyPropertyChanged(this::spotifyEnabled)
        }
}
