package app.tallelor.viewmodels

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.StartApp
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.messaging.Severity
import app.tallelor.ui.controls.DynamicTabItem
import app.tallelor.ui.jobs.await
import app.tallelor.ui.jobs.closeApp
import app.tallelor.ui.jobs.texts
import app.tallelor.ui.jobs.views
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    @After
    fun close() = closeApp()

    /** Mini player, player page and its rack tabs, play/pause, skip, restart/next/previous, the status line across a stop. */
    @Test
    fun playerPageTransportAndSongs() {
        val ui = PlayerApp()
        val alpha = ui.song("Alpha")
        ui.open(alpha)
        GlobalScope.launch(Dispatchers.Main) { ui.kit.conductor.queueSong(ui.song("Beta", 10)) }
        val mini = ui.miniPlayer.binding
        assertEquals("Alpha", mini.detailTitle.text.toString())

        // the status bar inset, arriving after the page is laid out, is reserved above the title
        val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 60, 0, 0)).build()
        ViewCompat.dispatchApplyWindowInsets(ui.main.browserFragment.binding.drawer, insets)
        await { ui.player.binding.statusBar.height == 60 }
        ui.main.updateWindowInsets(null)

        // the player page: title, duration, the rack tab pages
        assertEquals(1, ui.main.findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val page = ui.player.binding.root
        assertTrue(texts(page).containsAll(listOf("Alpha", "00:30.000", "Tempo", "Pitch", "Loop")))
        val tabs = views(ui.racks.root).filterIsInstance<DynamicTabItem>()
        ui.click(tabs[1])
        assertEquals(1, ui.racks.flexRack.currentItem)
        ui.click(tabs[2])
        assertEquals(2, ui.racks.flexRack.currentItem)
        ui.click(mini.playButton)
        await { ui.transport.playState == TransportAudioEngine.State.Playing }
        ui.click(mini.playButton)
        await { ui.transport.playState == TransportAudioEngine.State.Paused }

        // play and pause from the transport rack; the position runs on
        ui.click(ui.rack.togglePlay)
        await { ui.transport.playState == TransportAudioEngine.State.Playing && "00:00.000" !in texts(ui.rack.root) }
        ui.click(ui.rack.togglePlay)
        await { ui.transport.playState == TransportAudioEngine.State.Paused }

        // skip forward and back by the set amounts (10 s, 5 s)
        ui.seek(4.0)
        ui.click(ui.rack.skip)
        await { ui.near(14.0) }
        ui.click(ui.rack.replay)
        await { ui.near(9.0) }

        // previous restarts a song that is past its start; next loads the next song; previous at the start goes back
        ui.click(ui.player.binding.prevSong)
        await { ui.near(0.0) }
        ui.click(ui.player.binding.nextSong)
        await { ui.project.projectName == "Beta" && texts(page).contains("00:10.000") }
        ui.click(ui.player.binding.prevSong)
        await { ui.project.projectName == "Alpha" }

        // the status line takes no message while the app is stopped, and takes them again once it is back
        val started = Class.forName("app.tallelor.ui.jobs.ScreensKt").getDeclaredField("started").apply { isAccessible = true }.get(null)
        val controllers = StartApp::class.java.getDeclaredField("controllers").apply { isAccessible = true }.get(started) as List<*>
        val main = controllers.filterIsInstance<ActivityController<*>>().single { it.get() === ui.main }
        val shown = ui.player.viewModel.latestLogMessage
        main.pause().stop()
        MainComponent.messageService.log("Test", "While stopped", Severity.Info, listOf())
        assertEquals(shown, ui.player.viewModel.latestLogMessage)
        main.restart().resume()
        MainComponent.messageService.log("Test", "Back again", Severity.Info, listOf())
        assertEquals("Back again", ui.player.viewModel.latestLogMessage)
    }
}
