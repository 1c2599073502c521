/*
 * Checks multi-select on the projects tab: a long-press selects a row, select-all widens the
 * selection, and the queue and delete actions each confirm through an alert before returning the
 * normal app bar. Selection counts are read from the app bar's plural "item count" text. The queue
 * and library are checked directly once each confirmation is answered. The steps must run in this
 * order, because each one waits for the bar state the previous one leaves.
 */
package app.tallelor.screens

import android.content.DialogInterface
import android.view.View
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.controls.AppBar
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Multi-select on the projects tab. */
@RunWith(RobolectricTestRunner::class)
class MultiSelectJobsTest {
    @After fun close() = Screens.close()

    private lateinit var main: MainActivity
    /**
     * Getters, not stored values, so each access reads the current fragment and its current view.
     */
    private val projects get() = main.browserFragment.projectsFragment
    private val bar get() = projects.requireView().find<AppBar>().first()

    /**
     * The text lookup finds the inner TextView, so the loop climbs its parents until it reaches
     * the MultiSelectItem row that takes the long-press.
     */
    private fun row(name: String): MultiSelectItem<*> {
        waitFor(what = "row $name") { projects.listProjects.withText(name) != null }
        var view: View = projects.listProjects.withText(name)!!
        while (view !is MultiSelectItem<*>) view = view.parent as View
        return view
    }

    /** Long-press selects; select all, add the selection to the queue, delete a selection, each after its confirmation and back to the normal app bar, whose sort then opens. */
    @Test
    fun multiSelectQueuesAndDeletes() {
        main = launch()
        val etude = Screens.deviceProject("Etude")
        val scales = Screens.deviceProject("Scales")
        row("Etude").performLongClick()
        // The plural is given 1 both as its quantity and as its format argument, so this matches
        // the "1 selected" text the bar shows.
        waitFor(what = "1 selected") { bar.withText(main.resources.getQuantityString(R.plurals.item_count, 1, 1)) != null }
        // These actions react to touch events, so touch is used here and not performClick.
        touch(bar.button("SelectAllAction"))
        waitFor(what = "2 selected") { bar.withText(main.resources.getQuantityString(R.plurals.item_count, 2, 2)) != null }
        touch(bar.button("AddToQueueButtonAction"))
        answerAlert(main.resources.getQuantityString(R.plurals.project_management_confirm_add_to_queue_title, 2, 2), DialogInterface.BUTTON_POSITIVE)
        val queue = MainComponent.tallelorKit.queueManager
        // Compared as sets, so the order the two projects were queued in does not matter.
        waitFor(what = "both queued") { queue.toList().map { it.value }.toSet() == setOf(etude.urid, scales.urid) }
        // The sort button's tag shows only on the normal bar, which marks the end of selection
        // mode.
        waitFor(what = "normal app bar") { bar.findViewWithTag<View>("changeOrderButton") != null }

        row("Scales").performLongClick()
        waitFor(what = "Scales selected") { bar.withText(main.resources.getQuantityString(R.plurals.item_count, 1, 1)) != null }
        touch(bar.button("DeleteButtonAction"))
        answerAlert(main.resources.getQuantityString(R.plurals.project_management_confirm_deletion_title, 1, 1), DialogInterface.BUTTON_POSITIVE)
        // The library check comes before the row check because the list updates only after the
        // deletion is saved.
        waitFor(what = "Scales deleted") { Screens.projectNames() == setOf("Etude") }
        waitFor(what = "row gone") { projects.listProjects.withText("Scales") == null }
        waitFor(what = "normal app bar") { bar.findViewWithTag<View>("changeOrderButton") != null }
        touch(bar.findViewWithTag("changeOrderButton"))
        waitFor(what = "sort menu") { projects.sortByDialog?.isShowing == true }
    }
}
