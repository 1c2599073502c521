/*
 * Drives the queue tab. Two projects are queued through the conductor, then the tab is opened by
 * its label. The test plays one row with its play button and removes the other through the
 * selection bar. It then switches pause-at-end, repeat mode and follow-selection from the normal
 * bar. App bar buttons are found by their position in the bar's view-model items, since child
 * index and item index match.
 */
package app.tallelor.screens

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.fragments.BrowserFragment.Companion.activePages
import app.tallelor.fragments.BrowserFragment.Page
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.controls.AppBar
import app.tallelor.ui.controls.BrowserTab
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The queue tab: its rows, play from a row, remove a selection, and the playback options of its app bar. */
@RunWith(RobolectricTestRunner::class)
class QueueJobsTest {
    @After fun close() = Screens.close()

    private lateinit var main: MainActivity
    /**
     * A getter, so it always reads the queue fragment's current view.
     */
    private val tab get() = main.browserFragment.queueFragment.requireView()

    private fun row(name: String): View {
        waitFor(what = "queue row $name") { tab.withText(name) != null }
        var view: View = tab.withText(name)!!
        while (view !is MultiSelectItem<*>) view = view.parent as View
        return view
    }

    /** The queue shows its entries, plays the tapped one and removes a selection; the options in its app bar. */
    @Test
    fun queueTabPlaysRemovesAndSetsOptions() {
        main = launch()
        val etude = Screens.deviceProject("Etude")
        val scales = Screens.deviceProject("Scales")
        val conductor = MainComponent.tallelorKit.conductor
        // queueSong suspends, so it runs blocking here before the tab is opened.
        runBlocking { conductor.queueSong(etude.urid); conductor.queueSong(scales.urid) }
        main.browserFragment.binding.browserTabs.find<BrowserTab>().first { it.label == "Queue" }.performClick()
        waitFor(what = "queue tab") { main.browserFragment.binding.browserViewPager.currentItem == activePages.indexOf(Page.Queue) }

        // Only the play button in the row is tapped, so this checks play from a queue row and not
        // the row tap.
        row("Scales").find<View>().first { it.id == R.id.playButton }.performClick()
        waitFor(what = "Scales loaded") { conductor.projectManager?.project?.urid == scales.urid }

        row("Etude").performLongClick()
        val bar = tab.find<AppBar>().first()
        waitFor(what = "selection bar") { bar.withText(main.resources.getQuantityString(R.plurals.item_count, 1, 1)) != null }
        // The last child is the view for the last item in the selection bar's item list.
        touch(bar.getChildAt(bar.viewModel!!.items!!.size - 1))
        val queue = MainComponent.tallelorKit.queueManager
        // A list comparison, so it also checks that Scales is the only entry left.
        waitFor(what = "Etude removed") { queue.toList().map { it.value } == listOf(scales.urid) }
        waitFor(what = "row gone") { tab.withText("Etude") == null }

        // pause at end, repeat mode and follow selection are switched from the bar
        val settings = MainComponent.tallelorKit.settings.conductorPlaybackSettings
        waitFor(what = "normal bar") { bar.withText(main.getString(R.string.queue_help_title)) != null }
        val items = bar.viewModel!!.items!!
        // Finds the item by its class's simple name and takes the child at the same index.
        fun buttonOf(type: String) = bar.getChildAt(items.indexOfFirst { it.javaClass.simpleName == type })
        touch(buttonOf("ToggleButtonAppBarItem"))
        waitFor(what = "pause at end on") { settings.transitionPause }
        touch(buttonOf("MultiStateButtonAppBarItem"))
        // Expects the repeat state that follows All in declaration order, wrapping with modulo: if
        // All were last of three entries, (2+1)%3 gives index 0.
        waitFor(what = "repeat off") { settings.repeatState == PlaybackSettings.Repeat.entries[(PlaybackSettings.Repeat.All.ordinal + 1) % PlaybackSettings.Repeat.entries.size] }
        // Follow-selection sits in the overflow menu, not on the bar.
        bar.tapInOverflow(main.getString(R.string.help_appbar_follow_queue_selection_short_title))
        waitFor(what = "follow selection on") { settings.followQueueSelection }
    }
}
