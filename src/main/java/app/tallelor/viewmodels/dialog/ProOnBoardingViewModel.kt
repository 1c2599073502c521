/*
 * Drives the Pro on-boarding dialog. It builds an app bar with a close button and a title label,
 * and marks on-boarding as completed as soon as the dialog resumes. It also lets the user turn on
 * long-term backups before closing. The companion's shouldDisplayOnBoarding watches that same
 * completion flag, so once onResume sets it, the stream turns false for its collectors.
 */
package app.tallelor.viewmodels.dialog

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.BillingService
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.util.kotlinFlow.combinePair
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem
import app.tallelor.viewmodels.dialog.settings.BackupSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProOnBoardingViewModel : LifecycleViewModel<ProOnBoardingViewModel.Config>(BR::class) {

    val appBar by lazy {
        // Built on first access from this view model's own config; the first access here is in
        // initialize, after super.initialize has run.
        create(AppBarViewModel::class, BindableViewModel.Config::class, config, null) as AppBarViewModel
    }

    override fun initialize(config: Config) {
        super.initialize(config)
        appBar.items = (
            mutableListOf(
                appBar.createItem<ButtonAppBarItem> {
                    icon = assetProvider.getDrawable(R.drawable.ic_close)
                    text = assetProvider.getString(R.string.dialog_dismiss)
                    action = config.onClose
                },
                appBar.createItem<LabelAppBarItem> {
                    text = assetProvider.getString(R.string.pro_onboard_appbar)
                }
            )
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Set on resume rather than on close, so the on-boarding counts as done once the dialog is
        // shown, even if the user only dismisses it.
        config.settings.isProOnBoardingCompleted = true
    }

    fun selectFolder() {
        // The backup setup runs in a main-thread coroutine. Because launch returns at once,
        // config.onClose runs without waiting for that setup to finish.
        viewModelScope.launch(Dispatchers.Main) {
            BackupSettingsViewModel.enableLongTermBackups(
                MainComponent.messageService,
                MainComponent.application.contentResolver
            )
        }
        config.onClose()
    }

    interface Config : BindableViewModel.Config {
        val dialogScope: CoroutineScope
        val onClose: () -> Unit
        val settings: ApplicationSettings
    }

    companion object {
        fun builder(): GeneratedProOnBoardingViewModelConfigBuilder {
            return GeneratedProOnBoardingViewModelConfigBuilder()
        }

        // True while Pro is unlocked and the on-boarding has not been completed yet.
        fun shouldDisplayOnBoarding(
                scope: CoroutineScope,
                applicationSettings: ApplicationSettings,
                billingService: BillingService
        ): StateFlow<Boolean> {
            // Example: with Pro unlocked and the flag false, this yields true; after onResume sets
            // the flag, it yields false. The initial value reads both sources now, so the
            // StateFlow holds the right answer before the combined flow first emits.
            return combinePair(
                    billingService.hasProUnlocked,
                    applicationSettings.flowableForProperty(ApplicationSettings::isProOnBoardingCompleted)
            )
                .map { it.first && !it.second }
                .stateIn(
                        scope,
                        SharingStarted.WhileSubscribed(),
                        initialValue = billingService.hasProUnlocked.value && !applicationSettings.isProOnBoardingCompleted
                )
        }
    }
}
