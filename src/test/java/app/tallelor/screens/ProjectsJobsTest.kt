package app.tallelor.screens

import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainActivity
import app.tallelor.R
import app.tallelor.fragments.BrowserFragment.Companion.activePages
import app.tallelor.fragments.BrowserFragment.Page
import app.tallelor.fragments.SearchDialog
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.controls.AppBar
import app.tallelor.viewmodels.ProjectSortByMenuViewModel
import app.tallelor.kit.util.sorting.SortBy
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The projects tab: its list, sort order and the create-project chooser. */
@RunWith(RobolectricTestRunner::class)
class ProjectsJobsTest {
    @After fun close() = Screens.close()

    private lateinit var main: MainActivity
    private val projects get() = main.browserFragment.projectsFragment
    private val bar get() = projects.requireView().find<AppBar>().first()

    /** Titles of the Songs list in the order shown. */
    private fun shownTitles(): List<String> = projects.listProjects.find<RecyclerView>().first().let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.title).text.toString() }
    }

    /** The list shows the saved projects; the sort menu orders them; the create button's chooser. */
    @Test
    fun listSortAndCreate() {
        main = launch()
        Screens.deviceProject("Etude", "Chopin")
        Screens.deviceProject("Scales")
        waitFor(what = "both rows") { shownTitles() == listOf("Etude", "Scales") }
        projects.listArtists.let { waitFor(what = "artist row") { it.withText("Chopin") != null } }

        // the sort button opens the menu; choosing the current sort (Title) turns its order round
        touch(bar.findViewWithTag("changeOrderButton"))
        val menu = projects.sortByDialog!!
        waitFor(what = "sort menu") { menu.isShowing }
        menu.contentView.withText(main.getString(R.string.button_order_title))!!.performClick()
        waitFor(what = "descending titles") { shownTitles() == listOf("Scales", "Etude") }
        assertEquals(SortBy.Order.DESC, ProjectSortByMenuViewModel.SortByPrefConfig().direction)
        assertEquals(ProjectLibrary.SortId.Title.toString(), ProjectSortByMenuViewModel.SortByPrefConfig().id)

        // the search button opens the search; a second tap while it is open adds no second one
        touch(bar.button("ProjectsAppBarCallback5"))
        waitFor(what = "search") { Screens.dialogs(projects.childFragmentManager).any { it is SearchDialog && it.dialog?.isShowing == true } }
        touch(bar.button("ProjectsAppBarCallback5"))
        Screens.dialogs(projects.childFragmentManager).single { it is SearchDialog }.dismiss()

        // the create button offers the libraries; choosing one shows its tab
        projects.requireView().find<FloatingActionButton>().first().performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val device = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == main.getString(R.string.dialog_android_library_title) }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(device)
        waitFor(what = "device tab") { main.browserFragment.binding.browserViewPager.currentItem == activePages.indexOf(Page.Device) }
    }
}
