/*
 * Drives the player as a user would to create, navigate, select, loop, nudge, delete and edit
 * marks and a region, checking the project markup after each step. Marks are read through the
 * marks helper, which resolves the project's mark sets to marks sorted by position. Commands and
 * screens update after the action returns, so each check polls with await or awaitValue. The
 * teardown closes the app started by PlayerApp after every test.
 */
package app.tallelor.viewmodels

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.viewmodels.controls.playerContext.MarksContextViewModel
import app.tallelor.MainComponent
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.projectManager.commandManager.commands.SetActiveRegionPositionACommand
import app.tallelor.kit.projectManager.commandManager.commands.SetActiveRegionPositionBCommand
import app.tallelor.controls.MarkupInfoDialog
import app.tallelor.viewmodels.dialog.MarkupInfoViewModel
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager2.widget.ViewPager2
import app.tallelor.ui.jobs.await
import app.tallelor.ui.jobs.awaitValue
import app.tallelor.ui.jobs.closeApp
import app.tallelor.ui.jobs.texts
import app.tallelor.ui.jobs.views
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarksJobsTest {
    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun close() = closeApp()

    /**
     * Each mark set's mark ids are resolved to marks; a set with no marks adds nothing, and
     * sorting by position makes first() the earliest mark.
     */
    private fun PlayerApp.marks() = runBlocking {
        project.markup.markSets.flatMap { MainComponent.resourceManager[MarkSet::class, it].marks.orEmpty() }
            .map { MainComponent.resourceManager[Mark::class, it] }.sortedBy { it.position }
    }

    /** Marks from the transport rack and the mark context, the marks list (tap seeks, long press selects) and the details dialog (a mark renamed twice and locked, a region renamed; closed, it follows neither). */
    @Test
    fun marksFromTheRackTheListAndTheContext() {
        val ui = PlayerApp()
        ui.open(ui.song("Alpha"))
        ui.seek(2.0)
        ui.click(ui.rack.addMark)
        ui.seek(6.0)
        ui.click(ui.rack.addMark)
        // Two marks now exist, at 2 s and 6 s.
        await { ui.marks().size == 2 }
        ui.seek(0.0)
        // From 0 s, next goes to the 2 s mark, next again to 6 s, and previous back to 2 s; near
        // allows 100 ms either way.
        ui.click(ui.rack.nextMark)
        await { ui.near(2.0) }
        ui.click(ui.rack.nextMark)
        await { ui.near(6.0) }
        ui.click(ui.rack.prevMark)
        await { ui.near(2.0) }

        ui.click(ui.player.binding.openPlayerMenu)
        val menu = awaitValue { ui.player.playerMenu?.dialog?.window?.decorView }
        // The list with exactly two rows is the one holding the two marks.
        val rows = awaitValue { views(menu).filterIsInstance<RecyclerView>().firstOrNull { it.childCount == 2 } }
        // The test expects row 1 to be the 6 s mark, so tapping it seeks there.
        ui.click(rows.getChildAt(1))
        await { ui.near(6.0) }
        // A long press selects rather than seeks; the selection then holds one item.
        rows.getChildAt(0).performLongClick()
        await { ui.project.markup.activeSelection.size == 1 }
        ui.click(views(menu).first { it.id == R.id.miniPlayer })
        // With one item selected, the player page shows the one-item count text.
        await { texts(ui.player.binding.root).contains(MainComponent.resources.getQuantityString(R.plurals.item_count, 1, 1)) }

        // the mark context: loop from the mark to the next one, nudge it, delete it
        val context = ui.player.viewModel.contextViewModel as MarksContextViewModel
        // Loops from the selected 2 s mark to the next mark at 6 s.
        context.loopSelection()
        await { ui.project.markup.regionHandlePositionA == Time.seconds(2) && ui.project.markup.regionHandlePositionB == Time.seconds(6) }
        // A nudge of 100_000 moves the mark by 100 ms: 2000 ms becomes 2100 ms.
        context.performNudge(100_000)
        await { ui.marks().first().position == Time.milliseconds(2100) }
        context.deleteResources()
        // Only the 6 s mark is left, and the deleted mark is no longer selected.
        await { ui.marks().map { it.position } == listOf(Time.seconds(6)) && ui.project.markup.activeSelection.isEmpty() }

        // details: the list row's menu button opens the dialog on the mark; the region is the next page
        ui.kit.projectManager!!.commandManager.add(SetActiveRegionPositionACommand(Time.seconds(8)))
        ui.kit.projectManager!!.commandManager.add(SetActiveRegionPositionBCommand(Time.seconds(10)))
        // Setting both handles, at 8 s and 10 s, yields exactly one region.
        await { ui.project.markup.regions.size == 1 }
        ui.click(ui.player.binding.openPlayerMenu)
        val list = awaitValue { views(menu).filterIsInstance<RecyclerView>().firstOrNull { it.childCount == 2 } }
        ui.click(views(list.getChildAt(0)).first { it.id == R.id.menu_button })
        val details = awaitValue { ui.player.childFragmentManager.fragments.filterIsInstance<MarkupInfoDialog>().firstOrNull()?.dialog?.window?.decorView }
        // A ViewPager2's first child is its inner RecyclerView, whose view holders are the pages.
        val pages = views(details).filterIsInstance<ViewPager2>().single().getChildAt(0) as RecyclerView
        // Waits until the page at position i has a bound view holder.
        val page = { i: Int -> awaitValue { pages.findViewHolderForAdapterPosition(i)?.itemView } }
        // each rename reaches the mark's change collectors, a second one in a row too
        val mark = ui.marks().single()
        var renamed = ""
        // Unconfined starts the collector at once, so it is listening before the first setText.
        val watch = GlobalScope.launch(Dispatchers.Unconfined) { mark.onChangeEvent.collect { if (it.property.name == "longName") renamed = mark.longName } }
        val markName = views(page(0)).filterIsInstance<EditText>().first()
        markName.setText("Intro")
        await { renamed == "Intro" }
        // A second rename straight after the first must reach the collector as well.
        markName.setText("Verse")
        await { renamed == "Verse" }
        watch.cancel()
        ui.click(views(page(0)).filterIsInstance<SwitchCompat>().single { it.text == "Locked" })
        // The dialog title combines the mark's label and its new name.
        await { ui.marks().single().let { it.longName == "Verse" && it.locked } && texts(details).contains("M1 | Verse") }
        // Next moves to page 1, the region's page.
        ui.click(ui.described(details, "Next"))
        views(page(1)).filterIsInstance<EditText>().first().setText("Bridge")
        // The region's name and the dialog text must both show the new name.
        await { runBlocking { MainComponent.resourceManager[Region::class, ui.project.markup.regions.single()] }.name == "Bridge" && texts(details).contains("Bridge") }
        // Fetched while the dialog still exists; the provider returns the dialog's own view model,
        // which is checked after it closes.
        val info = ViewModelProvider(ui.player.childFragmentManager.fragments.filterIsInstance<MarkupInfoDialog>().single())[MarkupInfoViewModel::class.java]
        ui.click(views(details).first { it.id == R.id.dismiss_button })
        // closed, the dialog's model no longer follows the region
        await { ui.player.childFragmentManager.fragments.none { it is MarkupInfoDialog } }
        // The region is renamed directly, after the dialog has gone.
        runBlocking { MainComponent.resourceManager[Region::class, ui.project.markup.regions.single()] }.name = "Outro"
        await(Duration.ofSeconds(1)) { true }
        // The closed dialog's model keeps the last name it showed.
        assertEquals("Bridge", info.currentTitle)
    }
}
