/*
 * Launches the app from the launcher intent through StartApp and checks, through the Device tab's
 * lists, what the media store holds: nothing without a music folder, and with one, a tagged WAV
 * and an untagged WAV. Each test collects error messages from its construction on and ends by
 * asserting that none arrived, and close clears the music property so the next test starts without
 * a folder.
 */
package app.tallelor

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.resources.AppScope
import app.tallelor.messaging.MessageLog
import app.tallelor.screens.Screens
import app.tallelor.screens.Screens.waitFor
import app.tallelor.screens.find
import app.tallelor.screens.withText
import app.tallelor.ui.controls.BrowserTab
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start, through StartApp, which starts the app as Android does. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = StartApp()
    /**
     * Registered when the test instance is built, so errors raised during the launch itself are
     * collected.
     */
    private val errors = MessageLog(Severity.Error).also { MainComponent.messageService.registerMessageHandler(it) }

    @After
    fun close() {
        app.close()
        // Cleared after close, so a later launch does not scan this test's folder.
        System.clearProperty("tallelor.music")
    }

    private fun launch() = app.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("app.tallelor"))

    /** Shows the Device tab. */
    private fun deviceTab(main: MainActivity) = main.browserFragment.deviceLibraryFragment.also {
        // Finds the tab by its label rather than its position, then clicks it.
        main.browserFragment.binding.browserTabs.find<BrowserTab>().first { it.label == "Device" }.performClick()
    }

    /** The launcher start registers the libraries and reaches MainActivity, and the splash is finished; with no music folder the Device tab is empty, and nothing failed. */
    @Test
    fun launcherStartReachesTheBrowser() {
        val main = launch()
        assertTrue(main.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED))
        for (scope in listOf(AppScope.TALLELOR, AppScope.DEVICE, AppScope.SPOTIFY, AppScope.APPLE_MUSIC, AppScope.DEMIX))
            assertTrue("$scope", MainComponent.resourceManager.getScopedProvider(Any::class.java, scope) != null)
        assertTrue(MainComponent.tallelorKit.settings.applicationSettings.isOnBoardingCompleted)
        val device = deviceTab(main)
        // Tab 2 is the one that the other test checks as Albums.
        device.binding.tabs.getTabAt(2)!!.view.performClick()
        // Waits for the album query, so the counts below are read after the lists were filled, not
        // before.
        waitFor(what = "albums queried") { device.binding.viewModel?.albumPaginator?.hasBeenQueried == true }
        Screens.idle()
        // Each list must hold exactly one RecyclerView, and all three must be empty.
        for (list in listOf(device.listSongs, device.listArtists, device.listAlbums)) assertEquals(0, list.find<RecyclerView>().single().adapter!!.itemCount)
        assertEquals(emptyList<Any>(), errors.items.toList())
    }

    /**
     * Started with -Dtallelor.music, the Device tab lists the folder's WAV files (title,
     * artist and album from their tags; untagged, the file's name, "<unknown>" and the folder's
     * name) under Songs, Artists and Albums, with no error; a song played from its row there plays.
     */
    @Test
    fun musicFolderStartListsItsSongsOnTheDeviceTab() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "music").apply { mkdirs() }
        // A 2-second WAV named 01.wav whose INFO tags give the title Air, the artist Bach and the
        // album Suites.
        KitTestComponent.writeWav(File(dir, "01.wav"), 2, mapOf("INAM" to "Air", "IART" to "Bach", "IPRD" to "Suites"))
        // Untagged, so it lists as Gigue, under <unknown>, and in the album music, named after the
        // folder.
        KitTestComponent.writeWav(File(dir, "Gigue.wav"), 3)
        // Must be set before launch, which scans the folder.
        System.setProperty("tallelor.music", dir.path)
        val main = launch()
        val device = deviceTab(main)
        fun shows(list: View, vararg texts: String) = texts.all { list.withText(it) != null }
        fun row(list: View, text: String): View {
            var row: View = list.withText(text)!!
            // Climbs from the text to the list's direct child, which is the row that takes the
            // click.
            while (row.parent !is RecyclerView) row = row.parent as View
            return row
        }
        waitFor(what = "songs listed") { shows(device.listSongs, "Air", "Gigue") && !device.binding.viewModel!!.helpIsVisible }

        device.binding.tabs.getTabAt(1)!!.view.performClick()
        waitFor(what = "artists listed") { shows(device.listArtists, "Bach", "<unknown>") }
        row(device.listArtists, "Bach").performClick()
        // Clicking the artist narrows the list to Bach's songs: Air stays, and Gigue, by
        // <unknown>, goes.
        waitFor(what = "Bach's songs") { shows(device.listArtists, "Air") && device.listArtists.withText("Gigue") == null }

        device.binding.tabs.getTabAt(2)!!.view.performClick()
        waitFor(what = "albums listed") { shows(device.listAlbums, "Suites", "music") }
        row(device.listAlbums, "Suites").performClick()
        waitFor(what = "the album's songs") { shows(device.listAlbums, "Air") && device.listAlbums.withText("Gigue") == null }

        // The row's Play button is found by its content description.
        row(device.listAlbums, "Air").find<View>().first { it.contentDescription == "Play" }.performClick()
        val kit = MainComponent.tallelorKit
        waitFor(what = "Air playing") { (kit.projectManager?.audioEngine as? ZallatixAudioEngine)?.isPlaying() == true }
        // The project takes the song's title tag, Air, not the file name 01.
        assertEquals("Air", kit.projectManager!!.project.projectName)
        assertEquals(emptyList<Any>(), errors.items.toList())
    }
}
