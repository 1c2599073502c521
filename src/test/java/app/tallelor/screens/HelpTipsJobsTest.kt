package app.tallelor.screens

import android.widget.TextView
import app.tallelor.R
import app.tallelor.fragments.BrowserFragment.Companion.activePages
import app.tallelor.fragments.BrowserFragment.Page
import app.tallelor.fragments.HelpDialogFragment
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.controls.AppBar
import app.tallelor.ui.controls.BrowserTab
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Help on the queue tab's buttons. */
@RunWith(RobolectricTestRunner::class)
class HelpTipsJobsTest {
    @After fun close() = Screens.close()

    /** A long press on pause-at-end explains it in a modal; the tab's help page links its web help with Learn More. */
    @Test
    fun longPressExplainsAndHelpLinksToWeb() {
        val main = launch()
        main.browserFragment.binding.browserTabs.find<BrowserTab>().first { it.label == "Queue" }.performClick()
        waitFor(what = "queue tab") { main.browserFragment.binding.browserViewPager.currentItem == activePages.indexOf(Page.Queue) }
        val bar = main.browserFragment.queueFragment.requireView().find<AppBar>().first()
        touch(bar.getChildAt(bar.viewModel!!.items!!.indexOfFirst { it.javaClass.simpleName == "ToggleButtonAppBarItem" }), 1000)
        fun modal() = ShadowDialog.getShownDialogs().lastOrNull { it is BottomSheetDialog && it.isShowing }
        waitFor(what = "help modal") { modal() != null }
        assertEquals(listOf(main.getString(R.string.help_appbar_pause_at_end_title), main.getString(R.string.help_appbar_pause_at_end_subtitle)),
            modal()!!.window!!.decorView.find<TextView>().map { it.text.toString() })
        modal()!!.dismiss()

        // The help button is in the overflow menu on a narrow screen.
        bar.tapInOverflow(main.getString(R.string.help_title))
        waitFor(what = "help page") { Screens.dialogs(main.supportFragmentManager).any { it is HelpDialogFragment && it.dialog?.isShowing == true } }
        // Turning the device with the help page open makes it again in the new activity
        assertTrue(Screens.recreated(main).isFinishing)
        Screens.tap(main, "Learn More")
        assertEquals(main.getString(R.string.url_help_queue), shadowOf(main).nextStartedActivity.dataString)
    }
}
