package app.tallelor.kit.storage

data class BackupEvent(val backup: Backup, val type: Backup.Event) {
    /**
     * This helper returns whether an automated long backup has been saved
     */
    val isLongBackup: Boolean by lazy {
        // Files whose isExternalStorageDocument is true count as long backups. Every other file
        // counts as short.
        backup.file.isExternalStorageDocument
    }
    /**
     * This helper returns whether an automated short backup has been saved
     */
    val isShortBackup: Boolean by lazy {
        !isLongBackup
    }
}
