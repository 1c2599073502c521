package app.tallelor.libraries

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.content.ContentUris
import android.view.View
import androidx.appcompat.widget.SearchView
import app.tallelor.R
import app.tallelor.ui.jobs.awaitValue
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainComponent
import app.tallelor.fragments.BrowserFragment.Companion.activePages
import app.tallelor.fragments.BrowserFragment.Page
import app.tallelor.fragments.AndroidLibraryDialog
import app.tallelor.fragments.SearchDialog
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.screens.Screens
import app.tallelor.screens.Screens.waitFor
import app.tallelor.screens.find
import app.tallelor.screens.touch
import app.tallelor.screens.withText
import app.tallelor.ui.controls.AppBar
import app.tallelor.ui.controls.BrowserTab
import app.tallelor.ui.jobs.closeApp
import app.tallelor.viewmodels.PlayerApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.core.view.children
import app.tallelor.adapters.library.LibraryArtistsAdapter
import app.tallelor.adapters.library.LibraryArtistsViewHolder
import app.tallelor.adapters.search.SearchItemAdapter
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.paginator.RepositoryRollingPaginator
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary
import app.tallelor.ui.viewmodels.LifecycleViewModel
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Device tab from one start: its songs, the row menu, the file picker and the search. */
@RunWith(RobolectricTestRunner::class)
class DeviceLibraryJobsTest {
    @After fun close() = closeApp()

    /** The jobs an artwork model runs while its bindings are set up. */
    private fun jobs(model: Any) = LifecycleViewModel::class.java.getDeclaredField("lifecycleJobs").apply { isAccessible = true }.get(model) as Collection<*>

    @Test
    fun deviceTabListsPlaysQueuesOpensAndSearches() {
        val app = PlayerApp()
        val main = app.main
        val air = app.song("Air")
        val bourree = app.song("Bourree")
        val kit = MainComponent.tallelorKit
        fun tracksOf(project: URID) = runBlocking { MainComponent.resourceManager.get(Project::class, project).tracks }

        // the Device tab lists the device's songs (added since the start: after a tap on refresh)
        main.browserFragment.binding.browserTabs.find<BrowserTab>().first { it.label == "Device" }.performClick()
        waitFor(what = "device page") { main.browserFragment.binding.browserViewPager.currentItem == activePages.indexOf(Page.Device) }
        val device = main.browserFragment.deviceLibraryFragment
        val songs = { device.listSongs.find<RecyclerView>().first() }
        val bar = device.binding.root.find<AppBar>().first()
        touch(bar.getChildAt(4))
        waitFor(what = "songs listed") { songs().withText("Air") != null && songs().withText("Bourree") != null }

        // an artist's or album's page lists its songs when first opened; refresh lists a new song's artist
        fun opens(tab: Int, list: () -> View, row: String, vararg titles: String) {
            device.binding.listsViewPager.currentItem = tab
            waitFor(what = "row $row") { list().withText(row) != null }
            var view: View = list().withText(row)!!
            while (view.parent !is RecyclerView) view = view.parent as View
            view.performClick()
            waitFor(what = "songs of $row") { titles.all { list().withText(it) != null } }
            main.onBackPressed()
            waitFor(what = "back from $row") { titles.none { list().withText(it) != null } }
        }
        opens(1, { device.listArtists }, "Tester", "Air", "Bourree")
        opens(2, { device.listAlbums }, "Tests", "Air", "Bourree")
        app.song("Gigue", artist = "Bach", album = "Partitas")
        touch(bar.getChildAt(4))
        opens(1, { device.listArtists }, "Bach", "Gigue")
        // an artist row bound again lets go of its old artwork model's bindings
        val artists = device.listArtists.find<RecyclerView>().first()
        val artistRow = artists.findViewHolderForAdapterPosition(0) as LibraryArtistsAdapter.ArtistViewHolder
        val oldArtwork = artistRow.binding.artworkViewModel!!
        waitFor(what = "artwork set up") { jobs(oldArtwork).isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        (artists.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(artistRow, 0)
        assertTrue(jobs(oldArtwork).isEmpty())
        device.binding.listsViewPager.currentItem = 0

        // a tap on a row opens its menu: add to queue, play next, play now
        fun menu(row: String, item: String, list: () -> View = songs) {
            var view: View = list().withText(row)!!
            while (view.parent !is RecyclerView) view = view.parent as View
            touch(view)
            val popup = awaitValue { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing } }
            popup.contentView.withText(item)!!.performClick()
            waitFor(what = "menu closed") { !popup.isShowing }
        }
        menu("Bourree", "Add to Queue")
        waitFor(what = "Bourree queued") { kit.queueManager.toList().map { tracksOf(it.value) } == listOf(listOf(bourree)) }
        menu("Air", "Play Next")
        waitFor(what = "Air after the loaded Bourree") { kit.queueManager.toList().map { tracksOf(it.value) } == listOf(listOf(bourree), listOf(air)) }
        menu("Air", "Play Now")
        waitFor(what = "Air playing") { kit.projectManager?.project?.tracks == listOf(air) }

        // the open-file button asks the system picker; the picked song (Air, which has a project) opens that project
        val projects = Screens.projectNames()
        app.click(device.binding.root.find<View>().first { it.contentDescription == "Open File" })
        val request = awaitValue { shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_OPEN_DOCUMENT } }
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1)))
        waitFor(what = "existing project reopened") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.browser_library_opened_existing) }
        assertEquals(projects, Screens.projectNames())

        // the search button searches the device's songs; a found song plays from its row menu
        touch(bar.getChildAt(3))
        val search = awaitValue { Screens.dialogs(device.childFragmentManager).filterIsInstance<SearchDialog>().firstOrNull()?.dialog?.window?.decorView }
        val searchView = search.find<SearchView>().first()
        // a found artist's row bound again lets go of its old artwork model's bindings
        searchView.setQuery("Tester", false)
        val results = awaitValue { search.find<RecyclerView>().firstOrNull { it.withText("Tester") != null } }
        val adapter = results.adapter as SearchItemAdapter
        val foundArtist = awaitValue { results.children.map { results.getChildViewHolder(it) }.filterIsInstance<LibraryArtistsViewHolder>().firstOrNull() }
        val foundArtwork = foundArtist.binding.artworkViewModel!!
        waitFor(what = "found artist's artwork set up") { jobs(foundArtwork).isNotEmpty() }
        adapter.bindViewHolder(foundArtist, foundArtist.bindingAdapterPosition)
        assertTrue(jobs(foundArtwork).isEmpty())
        // while "show all" waits on its first query, the list is told of the rows the adapter counts
        var told = adapter.itemCount
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { told = adapter.itemCount } })
        val all = RepositoryRollingPaginator((adapter.searchProvider as DeviceLibrary).trackStore)
        @Suppress("UNCHECKED_CAST")
        val showing = adapter.launch { adapter.showAll(ItemType.SONG, listOf(all as Paginator2<Any, Track>)) }
        Screens.idle()
        assertEquals(adapter.itemCount, told)
        runBlocking { all.getMore() }
        waitFor(what = "all songs shown") { showing.isCompleted && results.withText("Gigue") != null }
        searchView.setQuery("Bour", true)
        waitFor(what = "found") { search.find<RecyclerView>().any { it.withText("Bourree") != null } }
        // the search bar's help button (shown once there are results) opens the search help
        val searchBar = search.find<AppBar>().first()
        touch(searchBar.getChildAt(searchBar.childCount - 1))
        waitFor(what = "search help") { main.supportFragmentManager.findFragmentByTag("SEARCH_HELP") != null }
        (main.supportFragmentManager.findFragmentByTag("SEARCH_HELP") as androidx.fragment.app.DialogFragment).dismiss()
        menu("Bourree", "Play Now") { search.find<RecyclerView>().first { it.withText("Bourree") != null } }
        waitFor(what = "Bourree playing, search closed") { kit.projectManager?.project?.tracks == listOf(bourree) && !search.isShown }

        // the library shown as a dialog is made again when the device turns
        AndroidLibraryDialog.show(device.binding.viewModel!!, main.supportFragmentManager, "DEVICE_DIALOG")
        waitFor(what = "library dialog") { (main.supportFragmentManager.findFragmentByTag("DEVICE_DIALOG") as? AndroidLibraryDialog)?.dialog?.isShowing == true }
        assertTrue(Screens.recreated(main).isFinishing)
    }
}
