/*
 * View model for a settings dialog that lists backups and lets the user restore or delete them. On
 * create it fills an app bar with close, title and help items. It exposes a bindable
 * hasLongTermBackups flag that a job keeps in step with the backup manager's externalFolder
 * setting. Restore and delete each push a warning message to the message service. The backup
 * manager acts only from that message's positive action, and the dialogs are sent in
 * viewModelScope.
 */
package app.tallelor.viewmodels.dialog.settings

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.settings.BackupPreferences
import app.tallelor.kit.storage.Backup
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.Bindable
import app.tallelor.ui.viewmodels.BaseLifecycleViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem
import kotlinx.coroutines.Job

class ManageBackupsViewModel : BaseLifecycleViewModel(BR::class) {

    /**
     * Called by the close button. It must be set by the host, or closing does nothing.
     */
    var dismissListener: (() -> Unit)? = null

    /**
     * Created lazily on first use, which happens in onCreate when maxItems is set.
     */
    val appBar: AppBarViewModel by lazy {
        create(AppBarViewModel::class, BindableViewModel.Config::class, config, null)
    }

    /**
     * Built lazily on first use in onCreate, in display order: close, title, help. The help button
     * calls displayHelp through a function reference.
     */
    private val appBarItems: List<AppBarItem<*, *>> by lazy {
        val buttonClose = appBar.createItem<ButtonAppBarItem>().apply {
            icon = assetProvider.getDrawable(R.drawable.ic_close)
            action = { dismissListener?.invoke() }
        }
        val labelTitle = appBar.createItem<LabelAppBarItem>().apply {
            text = assetProvider.getString(R.string.settings_backups_manage)
        }
        val buttonHelp = appBar.createItem<ButtonAppBarItem>().apply {
            icon = assetProvider.getDrawable(R.drawable.ic_help)
            action = ::displayHelp
        }
        mutableListOf<AppBarItem<*, *>>(buttonClose, labelTitle, buttonHelp)
    }

    // True when an external folder for long-term backups is configured
    @get:Bindable
    val hasLongTermBackups by Bindable(
        MainComponent.backupManager.settings.externalFolder != null
    )

    /**
     * Adds a job, alongside the base jobs, that updates hasLongTermBackups from the externalFolder
     * preference flow. Otherwise the flag would keep the value it read when the view model was
     * built.
     */
    override fun createJobs(): List<Job> = super.createJobs() + listOf(
        bind(MainComponent.backupManager.settings.flowFor(BackupPreferences::externalFolder),
            ::hasLongTermBackups)
    )

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Set before items are assigned, and equal to the three items built in appBarItems.
        appBar.maxItems = 3
        appBar.items = appBarItems
    }

    /**
     * Asks for confirmation, showing the backup's timestamp. Only the positive action runs the
     * restore, with a start notice sent before restoreBackup and an end notice after it returns.
     * Cancel does nothing.
     */
    fun restoreBackup(backup: Backup) {
        MainComponent.messageService.push(Severity.Warning)
                .title(R.string.settings_backups_restore_title)
                .desc(R.string.settings_backups_restore_desc, backup.timeStampString())
                .negative(R.string.dialog_cancel) {  }
                .positive(R.string.settings_backups_restore_yes) {
                    MainComponent.messageService.push(Severity.Info)
                            .desc(R.string.settings_backups_restore_start)
                            .send()
                    MainComponent.backupManager.restoreBackup(backup)
                    MainComponent.messageService.push(Severity.Info)
                            .desc(R.string.settings_backups_restore_end)
                            .send()
                }
                .launchSend(viewModelScope)
    }

    /**
     * Same confirmation pattern as restoreBackup. Deletion happens only on the positive action,
     * and no message follows it.
     */
    fun deleteBackup(backup: Backup) {
        MainComponent.messageService.push(Severity.Warning)
                .title(R.string.settings_backups_delete_title)
                .desc(R.string.settings_backups_delete_desc, backup.timeStampString())
                .negative(R.string.dialog_cancel) {  }
                .positive(R.string.dialog_delete) {
                    MainComponent.backupManager.deleteBackup(backup)
                }
                .launchSend(viewModelScope)
    }

    /**
     * Shows the help text as a low-severity message that the OK button dismisses.
     */
    private fun displayHelp() {
        MainComponent.messageService.push(Severity.Verbose)
                .title(R.string.settings_backups_manage_help_title)
                .desc(R.string.settings_backups_manage_help_desc)
                .neutral(R.string.dialog_ok) {  }
                .negative("")  {  }
                .launchSend(viewModelScope)
    }
}
