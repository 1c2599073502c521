/*
 * Top-level settings view model that lazily builds one child view model per settings section on
 * first access. All sections except accounts receive the shared config. Accounts gets its own
 * built config whose callbacks toggle the bindable showLoading flag. Calling initialize hands the
 * package info to the about section and creates that section if it does not exist yet.
 */
package app.tallelor.viewmodels.dialog.settings

import android.content.pm.PackageInfo

import androidx.databinding.Bindable

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel

class SettingsViewModel
    : BRBindableViewModel<BindableViewModel.Config>(BR::class) {
    val appearance: AppearanceSettingsViewModel by lazy {
        create(AppearanceSettingsViewModel::class, BindableViewModel.Config::class, config, null)
    }

    val accounts: AccountsSettingsViewModel by lazy {
        // This local config shadows the inherited one, so the asset provider has to be read
        // through this.config.
        val config = AccountsSettingsViewModel.builder()
            .showLoading { showLoading = true }
            .hideLoading { showLoading = false }
            .assetProvider(this.config.assetProvider)
            .build()
        // The class passed here is the runtime class of the built config, not
        // BindableViewModel.Config.
        create(AccountsSettingsViewModel::class, config::class, config, null)
    }

    val backups: BackupSettingsViewModel by lazy {
        create(BackupSettingsViewModel::class, BindableViewModel.Config::class, config, null)
    }

    val playback: PlaybackSettingsViewModel by lazy {
        create(PlaybackSettingsViewModel::class, BindableViewModel.Config::class, config, null)
    }

    val about: AboutSettingsViewModel by lazy {
        create(AboutSettingsViewModel::class, BindableViewModel.Config::class, config, null)
    }

    val experimental: ExperimentalSettingsViewModel by lazy {
        create(ExperimentalSettingsViewModel::class, BindableViewModel.Config::class, config, null)
    }

    val allowDebug: Boolean
        get() = MainComponent.debugSettings.allowDebug

    // getValue returns false until showLoading has been set; the accounts callbacks are what
    // change it.
    @get:Bindable
    var showLoading: Boolean
        get() = getValue(::showLoading, false)
        set(value) {
            setValue(::showLoading, value)
        }

    fun initialize(packageInfo: PackageInfo) {
        about.packageInfo = packageInfo
    }
}
