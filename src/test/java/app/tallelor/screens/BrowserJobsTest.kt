/*
 * Drives the library browser as a user would: it opens the drawer from the projects app bar,
 * checks the version line, opens each drawer section and dismisses it, and checks the Pro row's
 * contrast and tap. It then switches tabs and toggles the streaming tab through the experimental
 * settings. Views are found by their text and type within the running activity, and each step
 * waits for the visible result before the next one.
 */
package app.tallelor.screens

import android.view.Gravity
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.atd.view.ATDMyDemixDialog
import app.tallelor.billing.view.BillingDialog
import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.fragments.BrowserFragment.Companion.activePages
import app.tallelor.fragments.BrowserFragment.Page
import app.tallelor.fragments.HelpMenuFragment
import app.tallelor.fragments.SettingsDialog
import app.tallelor.kit.resources.models.Project
import app.tallelor.screens.Screens.dialogs
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.controls.AppBar
import app.tallelor.ui.controls.BrowserTab
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem
import com.google.android.material.shape.MaterialShapeDrawable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu

/** The library browser: drawer, tabs and the projects list with its app bar, as a user drives them. */
@RunWith(RobolectricTestRunner::class)
class BrowserJobsTest {
    @After fun close() = Screens.close()


    /** The drawer opens from the app bar, names the version and opens each section (the free user's Pro row too); a tapped tab shows its page. */
    @Test
    fun drawerAndTabs() {
        val main = launch()
        val browser = main.browserFragment
        val pager = browser.binding.browserViewPager
        val drawer = browser.binding.browserDrawer
        val fm = main.supportFragmentManager
        // Child 0 of the projects app bar opens the drawer, as the wait below shows.
        touch(projectsBar(main).getChildAt(0))
        waitFor(what = "drawer open") { drawer.isDrawerOpen(Gravity.START) }
        val nav = browser.binding.drawer
        val version = main.packageManager.getPackageInfo(main.packageName, 0).versionName
        assertTrue(nav.withText(main.getString(R.string.app_version_short, version)) != null)
        for ((label, type) in listOf("Settings" to SettingsDialog::class.java, "Help" to HelpMenuFragment::class.java,
                "Tallelor Pro" to BillingDialog::class.java, "Demix" to ATDMyDemixDialog::class.java)) {
            nav.withText(label)!!.performClick()
            // Each label must open a dialog of its expected type in the activity's fragment
            // manager.
            waitFor(what = "$label opened") { dialogs(fm).any { type.isInstance(it) } }
            // Every dialog of that type is dismissed, and the main looper is idled before the next
            // row is clicked so the dialogs don't stack.
            dialogs(fm).filter { type.isInstance(it) }.forEach { it.dismiss() }
            Screens.idle()
        }
        // the free user's Pro row: its text reads against the drawer, a tap opens billing
        val pro = nav.withText(main.getString(R.string.on_boarding_subscribe_message))!!
        // The row's text colour must have a contrast ratio of at least 4.5 against the drawer
        // background's fill colour, as computed by ColorUtils.
        assertTrue(ColorUtils.calculateContrast(pro.currentTextColor, (nav.background as MaterialShapeDrawable).fillColor!!.defaultColor) >= 4.5)
        (pro.parent as View).performClick()
        waitFor(what = "billing from the Pro row") { dialogs(fm).any { it is BillingDialog } }
        dialogs(fm).filterIsInstance<BillingDialog>().forEach { it.dismiss() }

        // tapping a tab shows its page; the Projects button of the drawer goes back there and closes it
        browser.binding.browserTabs.find<BrowserTab>().first { it.label == "Device" }.performClick()
        waitFor(what = "device page") { pager.currentItem == activePages.indexOf(Page.Device) }
        nav.withText("Projects")!!.performClick()
        waitFor(what = "projects page, drawer closed") { pager.currentItem == activePages.indexOf(Page.Projects) && !drawer.isDrawerVisible(Gravity.START) }

        // the streaming tabs follow the experimental settings live
        val settings = MainComponent.tallelorKit.settings.experimentalSettings
        settings.spotifyEnabled = false
        // Turning the setting off must both drop Spotify from the active pages and shrink the
        // pager's adapter to the same count.
        waitFor(what = "spotify tab gone") { Page.Spotify !in activePages && pager.adapter!!.count == activePages.size }
        assertTrue(browser.binding.browserTabs.find<BrowserTab>().none { it.label == "Spotify" })
        settings.spotifyEnabled = true
        // Turned back on, Spotify returns as the last page.
        waitFor(what = "spotify tab back") { activePages.indexOf(Page.Spotify) == activePages.size - 1 && pager.adapter!!.count == activePages.size }
        // Tab labels with spaces removed must equal the page names in order, so tabs and pages
        // stay matched one for one.
        assertEquals(activePages.map { it.name }, browser.binding.browserTabs.find<BrowserTab>().map { it.label.toString().replace(" ", "") })
    }

    private fun projectsBar(main: app.tallelor.MainActivity): AppBar = main.browserFragment.projectsFragment.requireView().find<AppBar>().first()

    /**
     * Waits for a view showing `name` in the projects list, then climbs until it reaches the
     * MultiSelectItem that holds it. If there is none, the cast fails at the view root.
     */
    private fun row(main: app.tallelor.MainActivity, name: String): MultiSelectItem<*> {
        waitFor(what = "row $name") { main.browserFragment.projectsFragment.requireView().withText(name) != null }
        var view: View = main.browserFragment.projectsFragment.requireView().withText(name)!!
        while (view !is MultiSelectItem<*>) view = view.parent as View
        return view
    }
}
