/*
 * Drives one launcher start of the app and checks, through its screens, the work that start sets
 * going. It covers libraries connecting, projects checked for their files, analytics events tagged
 * with the install id, and network loss changing what the News item does. Each check polls with
 * await instead of asserting at once, because the work finishes on other threads and on the main
 * looper.
 */
package app.tallelor.ui.jobs

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The services the start sets going, seen from the screens. */
@RunWith(RobolectricTestRunner::class)
class ServiceJobsTest {
    @Test
    fun librariesConnectProjectsAreValidatedAndTheNetworkIsWatched() {
        val main = startMain()
        val drawer = main.window.decorView

        // the libraries that always connect are connected at the start; a streaming service never used is not
        fun status(scope: AppScope) = (MainComponent.resourceManager[scope] as Library).status.value
        // Connection runs asynchronously, so the two libraries are polled until both report
        // CONNECTED.
        await { status(AppScope.TALLELOR) == Library.State.CONNECTED && status(AppScope.DEVICE) == Library.State.CONNECTED }
        assertEquals(Library.State.DISCONNECTED, status(AppScope.SPOTIFY))

        // a project whose file is gone is marked in the list; one whose file is there can be played
        val library = MainComponent.resourceManager.getProvider(TallelorLibrary::class, AppScope.TALLELOR)
        // Only here.wav is written to disk; gone.wav is never created, so its project points at a
        // missing file.
        val here = File(main.cacheDir, "here.wav").apply { writeBytes(ByteArray(44)) }
        fun project(name: String, file: File) =
            Project(name, name, null, null, listOf(URID(AppScope.DEVICE, "track", Track.encodeIdentifier(file.absolutePath))))
        runBlocking { library.register(project("Here", here), null); library.register(project("Gone", File(main.cacheDir, "gone.wav")), null) }
        // Rows are looked up afresh on every poll because a RecyclerView reuses its child views.
        // The row is the first child of any list that holds a TextView with exactly that name.
        fun row(name: String) = awaitValue {
            views(drawer).filterIsInstance<RecyclerView>().flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                .firstOrNull { row -> views(row).any { it is android.widget.TextView && it.text.toString() == name } }
        }
        await { row("Gone").findViewById<View>(R.id.warningIcon).visibility == View.VISIBLE }
        await { row("Here").findViewById<View>(R.id.playButton).visibility == View.VISIBLE }
        assertEquals(View.GONE, row("Here").findViewById<View>(R.id.warningIcon).visibility)

        // analytics: events carry the install id the start set as the user
        val gone = runBlocking { library.getAll(Project::class).toList() }.first { it.projectName == "Gone" }
        // The delete runs in a separate coroutine. The test waits for it to complete before
        // polling the analytics log for the project_delete event with this install's id.
        val delete = GlobalScope.launch { MainComponent.tallelorKit.conductor.deleteProject(gone) }
        await { delete.isCompleted }
        await { ShadowLog.getLogsForTag("FirebaseAnalytics").any { "event project_delete user=${MainComponent.manager.uniqueDeviceId}" in it.msg } }

        // network monitoring: offline, the news say so instead of opening; online again, they open
        val connectivity = main.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork!!
        // Both the shadow's default-network state and every registered callback are changed, so
        // whichever the app listens to sees the loss. The same network is later reported available
        // again.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        await { !MainComponent.component.networkStateProvider.hasInternetConnectivityFlow.value }
        drawer.withText("News").performClick()
        await { views(drawer.rootView).any { it is android.widget.TextView && it.isShown && it.text.toString() == "No internet connection" } }
        // Offline, tapping News shows the message and starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)
        shadowOf(connectivity).setDefaultNetworkActive(true)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        await { MainComponent.component.networkStateProvider.hasInternetConnectivityFlow.value }
        drawer.withText("News").performClick()
        // Online, the same tap starts an activity whose class name ends in HelpCenterActivity.
        assertTrue(awaitValue { shadowOf(main).nextStartedActivity }.component!!.className.endsWith("HelpCenterActivity"))
    }

    @After
    fun close() = closeApp()
}
