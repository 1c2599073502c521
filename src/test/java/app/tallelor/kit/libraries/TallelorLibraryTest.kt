/*
 * Checks that the project library saves to its data file, reads back, backs up and restores. A
 * project is saved and read by a second library opened on the same data file. A FileBackupManager
 * backup is then made, an extra project is added, and the backup's first zip entry is restored.
 * The restore must bring back only the backed-up project.
 */
package app.tallelor.kit.libraries

import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.KitTestComponent.Companion.waitFor
import app.tallelor.kit.fake
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.storage.FileBackupManager
import app.tallelor.kit.storage.openInputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The project store: saved to its data file, read back, backed up and restored from a backup. */
@RunWith(RobolectricTestRunner::class)
class TallelorLibraryTest {
    /**
     * The library comes from the kit, already connected.
     */
    private val kit = KitTestComponent()
    private val library = kit.library

    /**
     * Sorted so the comparison does not depend on storage order.
     */
    private fun TallelorLibrary.names() = runBlocking { getAll(Project::class).map { it.projectName }.sorted() }

    /**
     * A second library over the same data file, returned only once connected.
     */
    private fun reopened() = TallelorLibrary(flowOf(true), fake { _, _ -> kit.dir }, kit.messageService, kit, kit.preferences,
        testFile = library.dataFile).apply { connect(); waitFor { status.value == Library.State.CONNECTED } }

    @Test
    fun savesLoadsBacksUpAndRestores() {
        runBlocking { library.register(Project("Etude", "Etude", "Chopin", null, emptyList()), null); library.save() }
        // Polls the file until the project name shows up in it.
        waitFor { library.dataFile.readText().contains("Etude") }
        assertEquals(listOf("Etude"), reopened().names())

        val backups = FileBackupManager(kit.application, kit.tallelorKit, kit.resourceManager, kit.fileProvider, kit.debugSettings)
        runBlocking { backups.executeBackupProcess(DocumentFile.fromFile(library.dataFile)) }
        // Exactly one backup is expected; single throws otherwise.
        val backup = runBlocking { backups.getShortBackups() }.single()

        // Added after the backup, so a correct restore must drop it.
        runBlocking { library.register(Project("Scales", null, null, null, emptyList()), null) }
        ZipInputStream(backup.file.openInputStream(kit.application)).use {
            // Moves the stream to the start of the first entry's data, which is what
            // restoreFromStream reads.
            it.nextEntry
            assertTrue(runBlocking { library.restoreFromStream(it) })
        }
        // The library reconnects after a restore, so names are read only once it is connected
        // again.
        waitFor { library.status.value == Library.State.CONNECTED }
        assertEquals(listOf("Etude"), library.names())
    }
}
