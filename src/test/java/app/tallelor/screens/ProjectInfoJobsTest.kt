/*
 * Drives the project info dialog opened by tapping a row in the projects list. The test seeds two
 * projects with set pitch values, checks the details and the pitch summary, and edits the name and
 * notes. It then queues the project, opens the artwork, and closes the dialog, which saves the
 * edits. It reopens the dialog for the other project to delete it after confirmation, then uses
 * play-now on the renamed one. Projects are looked up by name, so each later step uses the edited
 * name.
 */
package app.tallelor.screens

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.component.artwork.ArtworkDialog
import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.kit.resources.models.Project
import app.tallelor.screens.Screens.dialogs
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.controls.AppBar
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The project info dialog opened from the projects list: details, edits, actions and the artwork. */
@RunWith(RobolectricTestRunner::class)
class ProjectInfoJobsTest {
    @After fun close() = Screens.close()

    private lateinit var main: MainActivity
    private val projects get() = main.browserFragment.projectsFragment

    /**
     * Climbs from the text to the row, taps it, and waits for an info dialog that is both showing
     * and for this project, since earlier dialogs can remain among the fragments.
     */
    private fun openInfo(name: String): View {
        waitFor(what = "row $name") { projects.listProjects.withText(name) != null }
        var row: View = projects.listProjects.withText(name)!!
        while (row !is MultiSelectItem<*>) row = row.parent as View
        row.performClick()
        lateinit var info: ProjectInfoDialog
        waitFor(what = "info of $name") {
            dialogs(main.supportFragmentManager).filterIsInstance<ProjectInfoDialog>()
                .firstOrNull { it.project.projectName == name && it.dialog?.isShowing == true }?.also { info = it } != null
        }
        return info.dialog!!.window!!.decorView
    }

    /**
     * single throws unless exactly one saved project has this name, which also checks that the
     * rename left no duplicate.
     */
    private fun saved(name: String) = runBlocking { Screens.library().getAll(Project::class).single { it.projectName == name } }

    /** Shows and saves the edits; queues, deletes after confirmation and plays; the artwork opens full screen. */
    @Test
    fun infoEditsActionsAndArtwork() {
        main = launch()
        val etude = Screens.deviceProject("Etude", "Chopin")
        // Set before the dialog opens, so the pitch summary is built from these values.
        etude.settings.soundSettings.transposeSetting.value = 1L
        etude.settings.soundSettings.tuneSetting.value = -20L
        Screens.deviceProject("Scales")
        var info = openInfo("Etude")
        waitFor(what = "details") { info.withText("Chopin") != null }
        // one semitone less 20 cents is summed up as 0.80 semitones
        waitFor(what = "pitch summary") { info.find<android.widget.TextView>().any { it.isShown && it.text.contains("| 0.80 ") } }
        // The first and third EditText hold the name and the notes, and the second one is skipped.
        val (name, _, notes) = info.find<EditText>()
        name.setText("Etude op. 10")
        notes.setText("left hand slower")

        // queue it last, then next
        val queue = MainComponent.tallelorKit.queueManager
        info.withText("Add To Queue End")!!.performClick()
        waitFor(what = "queued") { queue.toList().map { it.value } == listOf(etude.urid) }
        info.withText("Add To Queue Next")!!.performClick()
        // Queuing next adds a second entry, so only the size is checked here.
        waitFor(what = "queued next") { queue.size == 2 }

        // the artwork opens in its own dialog
        info.find<View>().first { it.id == R.id.artwork_view }.let { (it.parent as View).performClick() }
        waitFor(what = "artwork dialog") { dialogs(main.supportFragmentManager).any { it is ArtworkDialog } }
        // Dismissed so the info dialog is on top again for the close touch.
        dialogs(main.supportFragmentManager).filterIsInstance<ArtworkDialog>().forEach { it.dismiss() }

        // closing the dialog saves the edits
        touch(info.find<AppBar>().first().getChildAt(0))
        // Looked up by the new name, so this also checks the rename was saved.
        waitFor(what = "edits saved") { saved("Etude op. 10").notes == "left hand slower" }

        // delete asks first
        info = openInfo("Scales")
        info.withText("Delete")!!.performClick()
        // Quantity 1 with no format arguments, to match the single-item deletion title.
        answerAlert(main.resources.getQuantityString(R.plurals.project_management_confirm_deletion_title, 1), DialogInterface.BUTTON_POSITIVE)
        waitFor(what = "Scales deleted") { Screens.projectNames() == setOf("Etude op. 10") }

        // play now loads the project and shows the player
        info = openInfo("Etude op. 10")
        info.withText("Play Now")!!.performClick()
        waitFor(what = "playing") { MainComponent.tallelorKit.conductor.projectManager?.project?.urid == etude.urid }
        waitFor(what = "player page") { main.binding.viewPager.currentItem == 1 }
        // Play-now closes the info dialog, leaving no showing instance.
        assertEquals(false, dialogs(main.supportFragmentManager).any { it is ProjectInfoDialog && it.dialog?.isShowing == true })
    }
}
