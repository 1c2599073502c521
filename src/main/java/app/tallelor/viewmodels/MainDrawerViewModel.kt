/*
 * Drives the main navigation drawer. It exposes drawer actions that forward to callbacks supplied
 * through Config, plus bindable state for the version label, the news badge and the Pro unlock
 * flag. While its jobs run, it collects four flows in viewModelScope. The badge and Pro flows
 * update bindable properties, connectivity changes refresh news article data, and backup manager
 * errors raise a dialog. News actions check the current connectivity value first and show a
 * no-internet message instead when offline.
 */
package app.tallelor.viewmodels

import android.content.pm.PackageInfo

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.BillingService
import app.tallelor.fragments.BrowserFragment
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.storage.BackupManager
import app.tallelor.kit.util.abandon
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.utils.noInternetMessage
import app.tallelor.ui.viewmodels.LifecycleViewModel

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MainDrawerViewModel : LifecycleViewModel<MainDrawerViewModel.Config>(BR::class) {

    /**
     * Host-supplied callbacks and services that the drawer delegates to; the companion builder()
     * returns a builder for it.
     */
    interface Config : BindableViewModel.Config {

        val packageInfo: PackageInfo

        val selectBrowserTab: (page: BrowserFragment.Page) -> Unit
        val closeMenu: () -> Unit

        val openSettings: () -> Unit
        val openHelp: () -> Unit
        val openBilling: () -> Unit
        val openDemix: () -> Unit

        val billingService: BillingService

        val hasInternet: StateFlow<Boolean>
    }

    companion object {
        fun builder() = GeneratedMainDrawerViewModelConfigBuilder()
    }

    /**
     * Closes the menu before switching the browser to the Projects page.
     */
    @Bindable
    val selectProjectsTab: () -> Unit = {
        config.closeMenu()
        config.selectBrowserTab(BrowserFragment.Page.Projects)
    }

    val openSettings: () -> Unit
        get() = config.openSettings

    val showHelp: () -> Unit
        get() = config.openHelp

    val openBilling: () -> Unit
        get() = config.openBilling

    val openDemix: () -> Unit
        get() = config.openDemix

    /**
     * Inserts the package's version name into the short version string resource, recomputed on
     * every read.
     */
    @get:Bindable
    val versionInfo: String
        get() = MainComponent.resources.getString(R.string.app_version_short, config.packageInfo.versionName)

    @get:Bindable
    var showNewsBadge: Boolean
        get() = getValue(::showNewsBadge, false)
        set(value) = setValue(::showNewsBadge, value)

    @get:Bindable
    var hasProUnlocked: Boolean
        get() = getValue(::hasProUnlocked, false)
        set(value) = setValue(::hasProUnlocked, value)

    /**
     * Adds four collectors to the base jobs, each launched in viewModelScope, so bound values
     * follow their sources while that scope is active.
     */
    override fun createJobs() = super.createJobs() + listOf(
        MainComponent.zendeskService.showingNewsBadgeFlow
            .onEach { this@MainDrawerViewModel.showNewsBadge = it }
            .launchIn(viewModelScope),
        config.billingService.hasProUnlocked
            .onEach { this@MainDrawerViewModel.hasProUnlocked = it }
            .launchIn(viewModelScope),
        config.hasInternet.onEach {
            // Because hasInternet is a StateFlow, this runs once for the current value on
            // collection and again on each change.
            MainComponent.zendeskService.updateNewsArticleInformation(
                MainComponent.manager.context,
                it,
                MainComponent.tallelorKit.settings.applicationSettings.zendesk
            )
        }.launchIn(viewModelScope),
        MainComponent.backupManager.onError
            .onEach { processBackupManagerError() }
            .launchIn(viewModelScope)
    )

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Also checked on resume, so an error stored while the collector was not running still
        // gets shown.
        processBackupManagerError()

        MainComponent.zendeskService.checkAndShowWhatsNewForCurrentVersion(
            MainComponent.manager.context,
            MainComponent.tallelorKit.settings.applicationSettings
        )
    }

    /**
     * Only BackupFolderMissing is handled, and other stored errors are left untouched. The error
     * is reset to null before the dialog is sent, so the same error is not shown again on the next
     * resume or emission.
     */
    private fun processBackupManagerError() {
        val lastError = MainComponent.backupManager.settings.lastError
        if (lastError == BackupManager.Error.BackupFolderMissing) {
            MainComponent.backupManager.settings.lastError = null
            MainComponent.messageService.push(Severity.Error)
                .title(R.string.settings_backups_directory_missing_title)
                .desc(R.string.settings_backups_directory_missing_desc)

                .positive(R.string.main_drawer_settings) { openSettings() }
                .negative(R.string.dialog_cancel) { }

                .launchSend(viewModelScope)
        }
    }

    fun showNews() {
        if (!config.hasInternet.value) {
            presentNoInternetMessage()
            return
        }

        MainComponent.zendeskService.showNews(
            context = MainComponent.manager.context,
            zendeskSettings = MainComponent.tallelorKit.settings.applicationSettings.zendesk
        )
        // The badge is cleared only on the online path, after news has been opened.
        MainComponent.zendeskService.clearNewsBadge()
    }

    fun showWhatsNew() {
        if (!config.hasInternet.value) {
            presentNoInternetMessage()
            return
        }

        MainComponent.zendeskService.showWhatsNew(MainComponent.manager.context)
    }

    private fun presentNoInternetMessage() {
        // Fire-and-forget: the launched job is handed to abandon rather than kept or awaited.
        viewModelScope.launch { MainComponent.messageService.noInternetMessage() }.abandon()
    }
}
