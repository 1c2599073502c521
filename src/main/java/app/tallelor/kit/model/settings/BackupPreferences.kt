/*
 * Backup preferences kept as delegated properties: the two limits default to Settings constants,
 * and the folder and last error default to null.
 */
package app.tallelor.kit.model.settings

import app.tallelor.kit.storage.BackupManager

class BackupPreferences : PrefConfig("backups") {

    var shortBackupMax: Int by Int(Settings.BACKUPS_SHORTMAX_DEFAULT)

    var longBackupMax: Int by Int(Settings.BACKUPS_LONGMAX_DEFAULT)

    var externalFolder: String? by OptionalString(null)

    /**
     * This is an optional enum delegate, so the type stays BackupManager.Error.
     */
    var lastError: BackupManager.Error? by OptionalEnum<BackupManager.Error>(null)
}
