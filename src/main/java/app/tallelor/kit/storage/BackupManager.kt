package app.tallelor.kit.storage

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.settings.BackupPreferences
import kotlinx.coroutines.flow.SharedFlow

/**
 * BackupManager
 *
 * Stores backups of the app data in a folder chosen by the user through SAF
 * (Storage Access Framework). Backups are split into short backups and long backups,
 * each with their own duration, and can be restored, deleted or revoked.
 */
interface BackupManager {


    /**
     * Settings
     */
    val settings: BackupPreferences
    val onError: SharedFlow<Error>
    val events: SharedFlow<BackupEvent>
    fun getBackupDirectory(pathOverride: Uri? = null): DocumentFile?
    val shortBackupDuration: Time
    val longBackupDuration: Time
    /**
     * Listing the backup folder through SAF does I/O, so both lookups suspend.
     */
    suspend fun getShortBackups(): List<Backup>
    suspend fun getLongBackups(): List<Backup>
    fun processBackups(fileForBackup: DocumentFile)
    fun restoreBackup(backup: Backup)
    fun deleteBackup(backup: Backup)
    fun revokeBackups()

    enum class Error {
        BackupFolderMissing,
    }

    companion object {
        /**
         * Default backup durations.
         */
        val SHORT_BACKUP_DURATION = Time.minutes(5)
        val LONG_BACKUP_DURATION = Time.days(1)
        /**
         * Debug builds shorten the intervals to 30 seconds and 1 minute.
         */
        val SHORT_BACKUP_DURATION_DEBUG = Time.seconds(30)
        val LONG_BACKUP_DURATION_DEBUG = Time.minutes(1)
        /**
         * Backups are kept under Tallelor/Backups with the tune extension. Renaming any of these
         * stops existing backups from being found.
         */
        const val PARENT_DIRECTORY = "Tallelor"
        const val BACKUP_DIRECTORY = "Backups"
        const val BACKUP_EXTENSION = "tune"
    }
}
