/*
 * Simulates a cold start that follows an earlier run. A TallelorLibrary built on the app's storage
 * saves a project and a queue whose only entry is current, and is then shut down. Launching the
 * app afterwards must load that entry's project as the current one.
 */
package app.tallelor.screens

import androidx.preference.PreferenceManager
import app.tallelor.MainComponent
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.resources.models.Queue
import app.tallelor.kit.resources.models.QueueEntry
import app.tallelor.kit.storage.io.PrivateDataProviderWrap
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import java.util.UUID
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A cold start after a run that left a song current in the (saved) queue. */
@RunWith(RobolectricTestRunner::class)
class ColdStartJobsTest {
    @After fun close() = Screens.close()

    /** The start loads the queue's current entry. */
    @Test
    fun coldStartResumesCurrentQueueEntry() {
        val app = RuntimeEnvironment.getApplication()
        // The project store as the last run saved it: one project, queued and current.
        val store = TallelorLibrary(flowOf(true), PrivateDataProviderWrap(app::getExternalFilesDir, app::getFilesDir),
            MainComponent.messageService, MainComponent.component, PreferenceManager.getDefaultSharedPreferences(app))
        store.connect()
        waitFor(what = "store") { store.status.value == Library.State.CONNECTED }
        val etude = Screens.deviceProject("Etude", into = store)
        runBlocking {
            // A one-entry queue registered under "QUEUE", with the Etude project as its entry.
            store.register(Queue(mutableListOf(QueueEntry(UUID.randomUUID(), etude.urid))), "QUEUE", null)
            // Disconnected as on app shutdown before the launch, so the app does not start while
            // this store is still connected.
            store.disconnect(Library.DisconnectReason.APP_SHUTDOWN)
        }

        launch()
        // Resumption is proven by the conductor's current project having Etude's URID.
        waitFor(what = "Etude resumed") { MainComponent.tallelorKit.conductor.projectManager?.project?.urid == etude.urid }
    }
}
