/*
 * Keeps two tiers of zipped project backups: frequent short-term copies in app-private storage and
 * fewer long-term copies in a user-chosen folder. A request from processBackups goes to
 * backupProcessor, which is built around executeBackupProcess. That method lists the short backups
 * newest first, may create and trim a short backup, then hands the same list on so the long tier
 * can copy over its oldest entry. Creations, deletions and restores are published on events, and a
 * vanished external folder is reported on onError. All launched work runs on the IO dispatcher,
 * which is this scope's context.
 */
package app.tallelor.kit.storage

import android.app.Application
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.TallelorKit
import app.tallelor.kit.DebugSettings
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.model.settings.BackupPreferences
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.storage.io.PrivateDataProviderWrap
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.ParameterizedRecursiveCallOptimizer
import app.tallelor.kit.util.discard
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class FileBackupManager(
    val application: Application,
    val tallelorKit: TallelorKit,
    private val resourceManager: ResourceManager,
    private val fileProvider: FileProvider,
    private val debugSettings: DebugSettings
) : BackupManager, CoroutineScope{

    /**
     * Every launch in this class (deletion, restore, error emission) inherits this IO context.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    override val settings: BackupPreferences
        by lazy { tallelorKit.settings.applicationSettings.backups }

    internal val tallelorLibrary: TallelorLibrary
        by lazy { resourceManager.getProvider(TallelorLibrary::class, AppScope.TALLELOR) }

    private val backupProcessor = ParameterizedRecursiveCallOptimizer(this, this::executeBackupProcess)

    /**
     * Created with no replay and no buffer, so emit suspends until current subscribers take the
     * event, and events sent with no subscriber are lost.
     */
    private val _events: MutableSharedFlow<BackupEvent> = MutableSharedFlow()
    override val events: SharedFlow<BackupEvent>
        by lazy { _events.asSharedFlow() }

    private val _onError: MutableSharedFlow<BackupManager.Error> = MutableSharedFlow()
    override val onError: SharedFlow<BackupManager.Error>
        by lazy { _onError.asSharedFlow() }

    /**
     * Gives both directory getters to the wrapper; getInternalBackupDirectory prefers the external
     * one and falls back to internal storage.
     */
    private val filesProvider = PrivateDataProviderWrap(
        application::getExternalFilesDir,
        application::getFilesDir
    )

    /**
     * The debug durations apply only when debugging is allowed and short terms are switched on
     * together; longBackupDuration follows the same rule.
     */
    override val shortBackupDuration: Time
        get() =
            if (debugSettings.allowDebug &&  debugSettings.backups.useShortTerms)
                BackupManager.SHORT_BACKUP_DURATION_DEBUG
            else BackupManager.SHORT_BACKUP_DURATION

    override val longBackupDuration: Time
        get() =
            if (debugSettings.allowDebug && debugSettings.backups.useShortTerms)
                BackupManager.LONG_BACKUP_DURATION_DEBUG
            else BackupManager.LONG_BACKUP_DURATION

    private fun getInternalBackupDirectory(): DocumentFile {
        // Falls back to internal files storage when no external files directory is available.
        val parent = DocumentFile.fromFile(filesProvider.externalFilesDir ?: filesProvider.internalFilesDir)
        // Reuses an existing "Backups" folder or creates it; the !! throws if creation fails,
        // which callers catch in their try blocks.
        return parent.findFile("Backups") ?: parent.createDirectory("Backups")!!
    }

    override fun getBackupDirectory(pathOverride: Uri?): DocumentFile? {
        // An explicit override wins over the saved folder; with neither set there is no long-term
        // backup location and null is returned.
        val uri = pathOverride ?: settings.externalFolder?.let { path -> Uri.parse(path) } ?: return null
        var directory = DocumentFile.fromTreeUri(application, uri) ?: return null
        // A missing folder clears the saved folder, stores the error in settings and emits it
        // asynchronously, yet the method still goes on and returns a directory.
        if (!directory.exists()) {
            revokeBackups()
            ALog.e<FileBackupManager>("Backup directory missing")
            settings.lastError = BackupManager.Error.BackupFolderMissing
            launch { _onError.emit(settings.lastError!!) }
        }
        // Backups live in an "Tallelor/Backups" subfolder unless the chosen folder already is one of them
        if (directory.name != "Tallelor" && directory.name != "Backups")
            // If the subfolder can be neither found nor created, the parent is kept. Example:
            // picking "Documents" yields Documents/Tallelor/Backups, while picking "Tallelor"
            // yields Tallelor/Backups.
            directory = directory.findFile("Tallelor") ?: directory.createDirectory("Tallelor") ?: directory
        if (directory.name != "Backups")
            directory = directory.findFile("Backups") ?: directory.createDirectory("Backups") ?: directory
        return directory
    }

    override suspend fun getLongBackups(): List<Backup> =
        withContext(Dispatchers.IO) {
            val directory = getBackupDirectory() ?: return@withContext emptyList()
            if (!directory.isDirectory || !directory.exists())
                return@withContext emptyList()
            // Only files ending in ".tune" count as long backups; other files in the folder are
            // ignored.
            return@withContext directory.listFiles()
                .filter { it.exists() && it.isFile && it.name?.endsWith(".tune") == true }
                .map { Backup(it) }
        }

    override suspend fun getShortBackups(): List<Backup> =
        withContext(Dispatchers.IO) {
            val directory = getInternalBackupDirectory()
            // Unlike the long tier, every file in the internal folder counts, with no extension
            // check.
            return@withContext directory.listFiles().filter { it.exists() && it.isFile }
                .map { Backup(it) }
        }

    override fun revokeBackups() {
        // The saved folder is cleared before its URI permission is released, so nothing reads a
        // folder whose grant is gone.
        val directory = settings.externalFolder ?: return
        settings.externalFolder = null
        fileProvider.releasePersistableUriPermission(directory)
    }

    override fun deleteBackup(backup: Backup) {
        if (backup.file.isFile && backup.file.exists()) {
            // Deletion runs asynchronously, and Destroyed is sent only when delete() reports
            // success.
            launch {
                if (backup.file.delete())
                    sendEvent(backup, Backup.Event.Destroyed)
            }
        }
    }

    override fun restoreBackup(backup: Backup) {
        if (backup.file.isFile && backup.file.exists()) {
            launch { try {
                val sourceStream = backup.file.openInputStream(
                    application
                ) ?: return@launch
                val zstream = ZipInputStream(sourceStream)
                // Moves the stream onto the first zip entry; an archive with no entries returns
                // before the current project is unloaded.
                zstream.nextEntry ?: return@launch
                // use closes the zip stream even when unloading or restoring throws.
                zstream.use {
                    tallelorKit.conductor.unloadProject()
                    tallelorLibrary.restoreFromStream(zstream)
                }
                // Sent only after a restore without exceptions; failures are only logged, not
                // emitted on onError.
                sendEvent(backup, Backup.Event.Restored)
            } catch (t: Throwable) {
                ALog.e<FileBackupManager>("Failed to restore backup", t)
            } }
        }
    }

    override fun processBackups(fileForBackup: DocumentFile) {
        backupProcessor.requestExecution(fileForBackup)
    }

    internal suspend fun executeBackupProcess(fileForBackup: DocumentFile) {
        withContext(Dispatchers.IO) {
            try {
                // Sorted newest first so first() is the latest. The same mutable list then goes to
                // processLongBackups, which sees the new backup and not the trimmed ones.
                val shortBackups = getShortBackups().sortedByDescending { backup -> backup.timestamp }
                    .toMutableList()
                processShortBackups(fileForBackup, shortBackups)
                processLongBackups(shortBackups)
            } catch (t: Throwable) {
                ALog.e<FileBackupManager>("Failed to perform backup", t)
            }
        }
    }

    private suspend fun processShortBackups(fileForBackup: DocumentFile, shortBackups: MutableList<Backup>) {
        // A new short backup is made only if none exist or the newest is at least
        // shortBackupDuration old. Example: with a 10-minute duration and a newest backup 4
        // minutes old, nothing happens.
        if (shortBackups.isEmpty() || shortBackups.first().age >= shortBackupDuration) {
            // If creating the copy fails, the method returns without trimming or sending events.
            val backup = Backup(createBackup(fileForBackup) ?: return)
            shortBackups.add(0, backup)
            val deleteBackups = mutableListOf<Backup>()

            // Oldest entries sit at the end, so trimming removes from there. Example: with a
            // maximum of 3 and four entries after the insert, only the oldest is deleted.
            while (shortBackups.size > settings.shortBackupMax) {
                val deletedBackup = shortBackups.removeLast()
                deletedBackup.file.delete()
                deleteBackups.add(deletedBackup)
            }

            // coroutineScope waits for the launched emissions, so the long-term step starts only
            // after these events are delivered.
            coroutineScope {
                launch {
                    sendEvent(backup, Backup.Event.Created)
                    deleteBackups.forEach { sendEvent(it, Backup.Event.Destroyed) }
                }
            }
        }
    }

    private suspend fun processLongBackups(shortBackups: MutableList<Backup>) {
        val directory = getBackupDirectory() ?: return
        val longBackups = getLongBackups().sortedByDescending { backup -> backup.timestamp }
            .toMutableList()
        // A long backup is added when none exist yet or the newest one is at least
        // longBackupDuration old.
        if (shortBackups.isEmpty() || longBackups.isEmpty() || longBackups.first().age >= longBackupDuration) {
            // The oldest short backup is copied over as the new long backup
            val backupToCopy = shortBackups.minByOrNull { it.timestamp }!!.file
            // Reusing the short backup's name carries its timestamp-based ".tune" name into the
            // long-term folder, where getLongBackups filters by that extension.
            val backup = directory.createFile(backupToCopy.type ?: "*/*", backupToCopy.name!!)
            if (backup == null || !backup.exists() || !backup.isFile)
                return ALog.e<FileBackupManager>("Failed to generate a DocumentFile for the new long-backup").discard()
            if (!copyFile(backupToCopy, backup))
                return ALog.e<FileBackupManager>("Failed to copy the backup data to the new backup file").discard()
            val backupHandle = Backup(backup)
            longBackups.add(0, backupHandle)
            val deleteBackups = mutableListOf<Backup>()

            // Same trimming as the short tier, bounded by longBackupMax; results of delete() are
            // not checked.
            while (longBackups.size > settings.longBackupMax) {
                val deletedBackup = longBackups.removeLast()
                deletedBackup.file.delete()
                deleteBackups.add(deletedBackup)
            }

            coroutineScope {
                launch {
                    sendEvent(backupHandle, Backup.Event.Created)
                    deleteBackups.forEach { sendEvent(it, Backup.Event.Destroyed) }
                }
            }
        }
    }

    private suspend fun createBackup(fileForBackup: DocumentFile): DocumentFile? {
        return try {
            val directory = getInternalBackupDirectory()
            // The name is the Time's microseconds divided by 1000 and truncated, plus ".tune",
            // with the Time built from the current milliseconds times 1000.
            val newBackupFile = directory.createFile("*/*", "${
                (Time(
                    System.currentTimeMillis()
                            * 1000
                ).microseconds / 1000.0).toLong()
            }.tune")!!
            // The project file is zipped as a single "tallelor.json" entry, the same archive shape
            // restoreBackup reads back.
            if (copyFile(fileForBackup, newBackupFile, compress = true)) newBackupFile
            else {
                ALog.e<FileBackupManager>("Failed to create a new backup file")
                null
            }
        } catch (t: Throwable) {
            ALog.e<FileBackupManager>("Failed to create new backup file", t)
            null
        }
    }

    /**
     * Suspends until every current subscriber of events has received the event.
     */
    internal suspend fun sendEvent(backup: Backup, type: Backup.Event) =
        _events.emit(BackupEvent(backup, type))

    private suspend fun copyFile(fileFrom: DocumentFile, fileTo: DocumentFile, compress: Boolean = false): Boolean {
        return try {
            // The target must already exist as a file; callers create it before copying.
            if (!fileFrom.isFile || !fileFrom.exists() || !fileTo.isFile || !fileTo.exists())
                return false
            val inputStream = fileFrom.openInputStream(application) ?: return false
            val outputStream = fileTo.openOutputStream(application) ?: return false
            // runInterruptible runs the blocking copy so that cancelling the coroutine interrupts
            // the thread.
            runInterruptible { (if (compress) {
                // The zip stream is closed first, which writes the archive's end data to the
                // output, and then the input is closed.
                inputStream.use { input ->
                    ZipOutputStream(outputStream).use {
                        it.putNextEntry(ZipEntry("tallelor.json"))
                        input.copyTo(it)
                        it.flush()
                        it.closeEntry()
                    }
                }
            } else inputStream.use { input ->
                outputStream.use { input.copyTo(it) }
            }) }
            // true is reached only after both streams are closed without an exception.
            true
        } catch (t: Throwable) {
            ALog.e<FileBackupManager>("Failed to copy file contents", t)
            false
        }
    }

}
