/*
 * Checks the main shell's pager and back handling. Playing a project from its row moves the pager
 * to the player page and loads the project. Back returns to the browser page. With the drawer
 * opened, the next back closes the drawer. Each back press is checked by waiting on the pager
 * index or the drawer state.
 */
package app.tallelor.screens

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.TallelorCrashManager
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** The main shell: the mini player / player pager and back. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private val restarted = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Destroys any extra activities not yet destroyed before the shared teardown.
     */
    @After fun close() {
        restarted.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        Screens.close()
    }

    /** Opening a project shows the player; back returns to the browser, then closes the drawer. */
    @Test
    fun pagerAndBack() {
        val main = launch()
        val etude = Screens.deviceProject("Etude")
        val projects = main.browserFragment.projectsFragment
        waitFor(what = "row") { projects.listProjects.withText("Etude") != null }
        var row: View = projects.listProjects.withText("Etude")!!
        while (row !is MultiSelectItem<*>) row = row.parent as View
        // The row's play button both loads the project and switches pages, so the two waits below
        // can finish in either order.
        row.find<View>().first { it.id == R.id.playButton }.performClick()
        waitFor(what = "player shown") { main.binding.viewPager.currentItem == 1 }
        waitFor(what = "loaded") { MainComponent.tallelorKit.conductor.projectManager?.project?.urid == etude.urid }

        // From the player page, back moves the pager to the browser page rather than leaving the
        // activity.
        main.onBackPressed()
        waitFor(what = "browser shown") { main.binding.viewPager.currentItem == 0 }
        main.drawerController.openDrawer(Gravity.START)
        waitFor(what = "drawer open") { main.drawerController.isDrawerOpen(Gravity.START) }
        main.onBackPressed()
        // Waits on visibility rather than the open state, so the check passes only once the drawer
        // no longer shows at all.
        waitFor(what = "drawer closed") { !main.drawerController.isDrawerVisible(Gravity.START) }
    }
}
