/*
 * Backs the backup-settings screen, where the user adjusts how many short-term and long-term
 * backups are kept and chooses, views or drops the external folder for long-term backups. The
 * bindable getters read the current values straight from backupManager.settings. createJobs pairs
 * each settings flow and the billing flow with the properties derived from them. The increment and
 * decrement methods write back to settings, gated by the same getters the UI binds to. Enabling
 * and disabling long-term backups run as chains of message-service dialogs whose button callbacks
 * change the folder setting and move, delete or revoke the ".tune" backup files.
 */
package app.tallelor.viewmodels.dialog.settings

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract
import androidx.databinding.Bindable
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.shouldAllowPersistence
import app.tallelor.billing.service.shouldAllowPersistenceFlow
import app.tallelor.billing.view.BillingDialog
import app.tallelor.fragments.settings.ManageBackupsDialog
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.settings.BackupPreferences
import app.tallelor.kit.model.settings.Settings
import app.tallelor.kit.storage.BackupManager
import app.tallelor.kit.storage.extension
import app.tallelor.kit.storage.getDisplayPath
import app.tallelor.ui.viewmodels.BaseLifecycleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BackupSettingsViewModel() : BaseLifecycleViewModel(BR::class) {

    companion object {

        /**
         * Read from MainComponent on each access, so every member here uses whatever BackupManager
         * MainComponent holds at that moment.
         */
        private val backupManager: BackupManager
            get() = MainComponent.backupManager

        @Suppress("DEPRECATION")
        suspend fun enableLongTermBackups(messageService: MessageService, contentResolver: ContentResolver) {

            messageService.push(Severity.Info)
                .title(R.string.settings_backups_enable_select_folder_title)
                .desc(R.string.settings_backups_enable_select_folder_desc)
                .positive(R.string.settings_backups_enable_select_folder_title) {

                    // A null result ends the callback with no setting changed and no message
                    // shown.
                    val directory = MainComponent.fileProvider.openDirectoryAsync(true) ?: return@positive

                    if (directory.isDirectory) {

                        val allPersistedPermission = contentResolver.persistedUriPermissions

                        if (allPersistedPermission.isNotEmpty()) {
                        }

                        // Compares the current folder with the one resolved for the chosen URI;
                        // when both resolve to the same URI, or both are null, nothing is saved or
                        // moved.
                        val now = backupManager.getBackupDirectory()
                        val next = backupManager.getBackupDirectory(directory.uri)

                        if (now?.uri == next?.uri) {
                            return@positive
                        }


                        // The new folder is stored before the old files are moved, so the setting
                        // already names the new location when the moves start.
                        backupManager.settings.externalFolder = next?.uri?.toString()

                        // move existing backups from the previous folder into the chosen one
                        val backupEntry = now?.takeIf { it.exists() && it.isDirectory }
                        backupEntry?.let {
                            // Each ".tune" file directly inside the old folder is moved from the
                            // old folder's URI to the picked directory's URI; other files stay
                            // behind.
                            backupEntry.listFiles()
                                .filter { it.isFile && it.extension == "tune" }
                                .forEach {
                                    DocumentsContract.moveDocument(
                                        contentResolver, it.uri, backupEntry.uri, directory.uri
                                    )
                                }
                            // The old folder is deleted only when nothing at all remains in it
                            // after the moves.
                            if (backupEntry.listFiles().isEmpty()) {
                                backupEntry.delete()
                            }
                        }

                    } else {

                        // Reached when the picked document is not a directory; the setting is left
                        // unchanged.
                        MainComponent.messageService.push(Severity.Warning)
                            .title(R.string.settings_backups_enabled_error_not_dir_title)
                            .desc(R.string.settings_backups_enabled_error_not_dir_desc)
                            .send()

                    }

                }
                .negative(R.string.dialog_cancel) {}
                .send()

        }

    }

    /**
     * Starts from the billing service's current persistence flag; later values arrive through the
     * binding in createJobs and the refresh in onResume.
     */
    @get:Bindable
    var hasSubscription: Boolean by app.tallelor.ui.databinding.Bindable(
        MainComponent.billingService.shouldAllowPersistence
    )

    fun manageBackups() {
        val dialog = ManageBackupsDialog()
        dialog.show()
    }

    override fun createJobs(): List<Job> {

        // Each bind call links one source flow to the bindable properties whose getters read that
        // value. For example, the shortBackupMax flow covers its text and both button-enabled
        // flags.
        val list = listOf(
            bind(
                backupManager.settings.flowFor(BackupPreferences::shortBackupMax),
                ::shortBackupMax,
                ::canShortBackupIncrement,
                ::canShortBackupDecrement
            ),
            bind(
                backupManager.settings.flowFor(BackupPreferences::longBackupMax),
                ::longBackupMax,
                ::showLongBackupIncrement,
                ::showLongBackupDecrement
            ),
            bind(
                backupManager.settings.flowFor(BackupPreferences::externalFolder),
                ::hasLongBackupFolder,
                ::longBackupDirectory
            ),
            bind(
                MainComponent.billingService.shouldAllowPersistenceFlow,
                ::hasSubscription
            )
        )

        // The parent's jobs are kept and these four are appended.
        return super.createJobs() + list

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Re-reads hasProUnlocked when the screen resumes, so a purchase made elsewhere (for
        // instance in BillingDialog) shows up without waiting for a flow emission.
        hasSubscription = MainComponent.billingService.hasProUnlocked.value
    }

    fun loadSubscription() {
        // user subscribe to pro if he's not
        val dialog = BillingDialog()
        // If no current activity or fragment manager is available, the dialog is never shown.
        MainComponent.manager.currentActivity.value?.supportFragmentManager?.let {
            dialog.show(it, "BillingDialog")
        }
    }

    /**
     * Exposed as a String so the layout can show the number directly.
     */
    @get:Bindable
    val shortBackupMax: String
        get() = "${backupManager.settings.shortBackupMax}"

    @get:Bindable
    val canShortBackupIncrement: Boolean
        get() = backupManager.settings.shortBackupMax < Settings.BACKUPS_SHORTMAX_MAX
    @get:Bindable
    val canShortBackupDecrement: Boolean
        get() = backupManager.settings.shortBackupMax > Settings.BACKUPS_SHORTMAX_MIN

    fun incrementShortBackups() {
        // The guard uses the same bound as the enabled flag. When shortBackupMax already equals
        // BACKUPS_SHORTMAX_MAX, canShortBackupIncrement is false and the call returns without
        // writing.
        if (!canShortBackupIncrement) return
        backupManager.settings.shortBackupMax++
    }

    fun decrementShortBackups() {
        // Mirrors the increment: at BACKUPS_SHORTMAX_MIN, nothing changes.
        if (!canShortBackupDecrement) return
        backupManager.settings.shortBackupMax--
    }

    fun showShortBackupHelp() {
        MainComponent.messageService.push(Severity.Verbose)
            .title(R.string.settings_backups_short_backup_help_title)
            .desc(R.string.settings_backups_short_backup_help_desc)
            .neutral(R.string.dialog_ok) {}
            .launchSend(viewModelScope)
    }

    @get:Bindable
    val hasLongBackupFolder: Boolean
        get() = backupManager.settings.externalFolder != null

    @get:Bindable
    val longBackupDirectory: String
        get() {
            var formatted: String? = null
            if (backupManager.settings.externalFolder != null) {
                // Treats the stored string as a single-document URI; if no display path can be
                // derived from it, the raw string is shown.
                val file = DocumentFile.fromSingleUri(
                    MainComponent.application,
                    Uri.parse(backupManager.settings.externalFolder)
                )
                formatted = file?.getDisplayPath(MainComponent.application)
                if (formatted == null) {
                    formatted = backupManager.settings.externalFolder
                }
            }

            return formatted ?: assetProvider.getString(R.string.settings_storage_path_not_specified)
        }

    @get:Bindable
    val longBackupMax: String
        get() = "${backupManager.settings.longBackupMax}"

    @get:Bindable
    val showLongBackupIncrement: Boolean
        get() = backupManager.settings.longBackupMax < Settings.BACKUPS_LONGMAX_MAX

    @get:Bindable
    val showLongBackupDecrement: Boolean
        get() = backupManager.settings.longBackupMax > Settings.BACKUPS_LONGMAX_MIN

    fun incrementLongBackups() {
        // Long-term limits move in steps of BACKUPS_LONGMAX_INCREMENT rather than 1. The check
        // only tests that the current value is below the maximum before adding a full step.
        if (!showLongBackupIncrement) return
        backupManager.settings.longBackupMax += Settings.BACKUPS_LONGMAX_INCREMENT
    }

    fun decrementLongBackups() {
        // Same pattern downward: a full step is subtracted whenever the value is above the
        // minimum.
        if (!showLongBackupDecrement) return
        backupManager.settings.longBackupMax -= Settings.BACKUPS_LONGMAX_INCREMENT
    }

    fun showLongBackupHelp() {
        MainComponent.messageService.push(Severity.Verbose)
            .title(R.string.settings_backups_long_backup_help_title)
            .desc(R.string.settings_backups_long_backup_help_desc)
            .neutral(R.string.dialog_ok) {}
            .launchSend(viewModelScope)
    }

    /**
     * Runs up to three nested dialogs. Disabling first asks for confirmation. Then "keep" revokes
     * backups and leaves the files. "Delete" asks once more, where cancel still revokes but keeps
     * the files, and continue removes the ".tune" files before revoking.
     */
    fun disableLongTermBackups() {

        MainComponent
            .messageService
            .push(Severity.Warning)
            .title(R.string.settings_backups_disable_confirm_title)
            .desc(R.string.settings_backups_disable_confirm_desc)
            .positive(R.string.dialog_disable) {

                MainComponent
                    .messageService
                    .push(Severity.Info)
                    .title(R.string.settings_backups_disable_delete_title)
                    .desc(R.string.settings_backups_disable_delete_desc)
                    .positive(R.string.dialog_keep) {
                        backupManager.revokeBackups()
                    }
                    .negative(R.string.dialog_delete) {

                        MainComponent
                            .messageService
                            .push(Severity.Warning)
                            .title(R.string.settings_backups_disable_delete_confirm_title)
                            .desc(R.string.settings_backups_disable_delete_confirm_desc)
                            .negative(R.string.dialog_cancel) {
                                backupManager.revokeBackups()
                            }
                            .positive(R.string.dialog_continue) {

                                // The folder is looked up before revokeBackups is called, so the
                                // files are deleted from the folder still in use at that point.
                                val backupEntry = backupManager.getBackupDirectory()
                                    ?.takeIf { it.exists() && it.isDirectory }
                                backupEntry?.let {
                                    backupEntry.listFiles()
                                        ?.filter { it.isFile && it.extension == "tune" }
                                        ?.forEach {
                                            // Only ".tune" files directly in the folder are
                                            // deleted; the folder itself and any other files are
                                            // left.
                                            it.delete()
                                        }
                                }

                                backupManager.revokeBackups()

                            }
                            .send()

                    }
                    .send()

            }
            .negative(R.string.dialog_cancel) {}
            .launchSend(viewModelScope)

    }

    fun startBackupEnableProcess() {
        // Started on the main dispatcher in viewModelScope, so the dialog request is dropped if
        // the view model is cleared first.
        viewModelScope.launch(Dispatchers.Main) {
            val messageService = MainComponent.messageService
            enableLongTermBackups(messageService, MainComponent.application.contentResolver)
        }
    }

}
