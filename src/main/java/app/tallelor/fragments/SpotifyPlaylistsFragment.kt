/*
 * Shows the user's Spotify playlists in a scrolling list and pages in more playlists, or more
 * tracks of an expanded playlist, as the user nears the end. onCreateView builds a
 * StreamingServicePlaylistsViewModel with the Spotify library and this fragment as its navigation
 * provider. The library's status stream, subscribed in onResume and cleared in onPause, waits for
 * CONNECTED before it looks up the recycler view and attaches the scroll listener. Each load-more
 * decision runs while holding the adapter's seeMoreMutex; the lock stays held only when a seeMore
 * call is made and is unlocked on every other path. Playback and track-menu actions are passed on
 * to navigationProvider.
 */
package app.tallelor.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.databinding.FragmentSpotifyPlaylistsBinding
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.artworkService
import app.tallelor.viewmodels.StreamingServicePlaylistsViewModel
import app.tallelor.viewmodels.StreamingServiceViewModel
import app.tallelor.viewmodels.TrackRowMenuInterface
import app.tallelor.viewmodels.TrackRowMenuViewModel

import io.reactivex.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SpotifyPlaylistsFragment : Fragment(), StreamingServicePlaylistsViewModel.NavigationProvider,
        TrackRowMenuInterface {
    /**
     * Resolved from the resource manager in the SPOTIFY scope on first use, which is in
     * onCreateView at the latest.
     */
    private val spotifyLibrary: SpotifyLibrary by lazy {
        MainComponent.resourceManager.getProvider(
                SpotifyLibrary::class, AppScope.SPOTIFY
        )
    }

    private var spotifyLibraryDisposable by SafeDisposable()
    /**
     * True once the recycler view has been found and the scroll listener attached; onPause resets
     * it so the next CONNECTED status repeats the lookup.
     */
    var initialized = false
    private lateinit var trackMenu: TrackRowMenuViewModel

    private lateinit var binding: FragmentSpotifyPlaylistsBinding

    lateinit var recyclerView: RecyclerView

    lateinit var navigationProvider: StreamingServiceViewModel.NavigationProvider

    /**
     * These override the playlists view model's NavigationProvider members and are copied from
     * navigationProvider in onCreateView.
     */
    override lateinit var needsAuthorization: Observable<Boolean>
    override lateinit var noInternet: Observable<Boolean>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The menu needs a Context, so it is built on attach, before any onShowMenu or
        // onBackPressed call can reach it.
        trackMenu = TrackRowMenuViewModel(context)
    }

    /**
     * If the library is not yet CONNECTED here, setup waits for the status subscription made in
     * onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //in case the service is already authorized
        if (spotifyLibrary.status.value == Library.State.CONNECTED && !initialized) initialize()
    }

    override fun onResume() {
        super.onResume()

        if (initialized) addScrollListener()

        // On CONNECTED, the first view model update runs once per connection, guarded by
        // firstLoad, and the adapter rows are refreshed. DISCONNECTED sets firstLoad again so that
        // a reconnect reloads the list.
        spotifyLibraryDisposable = spotifyLibrary.status.subscribe { status ->
            when(status) {
                Library.State.CONNECTED -> {
                    // binding and its view model are set in onCreateView, which always runs before
                    // onResume.
                    val vm = binding.viewModel!!

                    if (!initialized) initialize()

                    if (vm.firstLoad) {
                        vm.update()
                        vm.firstLoad = false
                    }

                    binding.viewModel?.adapter?.updateRows()
                }

                Library.State.DISCONNECTED -> {
                    binding.viewModel!!.firstLoad = true
                }
                else -> {}
            }
        }
    }

    override fun onPause() {
        super.onPause()

        spotifyLibraryDisposable = null

        // recyclerView is only assigned in initialize, which never runs if the library never
        // connected.
        if (::recyclerView.isInitialized) {
            recyclerView.removeOnScrollListener(scrollListener)
        }

        // Forces initialize to run again after resume, which repeats the recycler view lookup.
        initialized = false
    }

    override fun onCreateView(
            layoutInflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentSpotifyPlaylistsBinding.inflate(layoutInflater)

        val vm = ViewModelUtil.ofClass(
                StreamingServicePlaylistsViewModel::class.java, this, this, null,
                BindableViewModel.defaultConfig(), true, null
        )
        vm.library = spotifyLibrary
        vm.navigationProvider = this
        vm.artworkService = artworkService()
        binding.viewModel = vm

        // navigationProvider is lateinit, so the host must set it before the view is created or
        // this line throws.
        noInternet = navigationProvider.noInternet
        needsAuthorization = navigationProvider.needsAuthorization

        return binding.root
    }

    private fun initialize() {
        // Looked up through the activity rather than this fragment's view, so the recycler view
        // has to be in the activity's hierarchy.
        recyclerView = requireActivity().findViewById(R.id.spotify_playlists_recycler_view)

        addScrollListener()
        initialized = true
    }

    /**
     * Loads more while the rows do not yet fill the screen. With 20 rows and index 19 as the last
     * visible item, 19 <= 19 holds, so more is loaded; -1 means nothing is laid out yet. The
     * expanded playlist's tracks take priority over more playlists. When nothing is loaded,
     * seeMoreMutex is unlocked.
     */
    override fun checkIfScreenFilledAndLoadMore() {
        val vm = binding.viewModel!!

        val itemCount = vm.adapter.recyclerViewItems.size
        val lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        //the screen hasn't been filled with rows yet, so automatically load more
        if (
                itemCount - 1 <= lastVisibleItem
                || lastVisibleItem == -1
        ) {
            if (vm.adapter.expandedRow.isExpanded && vm.mostRecentPlaylistTrackPaginator?.hasMore == true) {
                vm.seeMorePlaylistTracks()
                return
            }

            if (vm.playlistsPaginator.hasMore) {
                vm.seeMorePlaylists()
            }

            else {
                vm.adapter.seeMoreMutex.unlock()
            }
        }

        else {
            vm.adapter.seeMoreMutex.unlock()
        }
    }

    private fun addScrollListener() {
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Number of rows before the end of the loaded data at which the next page is requested.
     */
    val scrollLoadMoreThreshold = 5

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Every scroll callback launches its own main-thread coroutine. These coroutines take
            // turns on seeMoreMutex, so only one load-more decision runs at a time.
            GlobalScope.launch(Dispatchers.Main) {
                val adapter = binding.viewModel!!.adapter

                adapter.seeMoreMutex.lock()

                //check if a higher priority item is waiting to be sent to the adapter
                //if so, don't load more
                if (adapter.higherPriorityActionIsWaiting) {
                    adapter.seeMoreMutex.unlock()
                    return@launch
                }

                val linearLayoutManager =  recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                val vm = binding.viewModel!!

                // Cleared when more playlist tracks are requested, which leaves the mutex held and
                // skips the playlist check below.
                var unlockLock = true

                if (vm.adapter.expandedRow.isExpanded) {
                    val expandedRowUrid = vm.adapter.expandedRow.urid
                    // The expanded row's search result is keyed by its URID string. Its
                    // associatedData holds the loaded track results, and the last of them marks
                    // the end of the current page.
                    val expandedRowSearchResult = vm.adapter.items[expandedRowUrid?.toString()]!! as SearchResult

                    val expandedRowPaginator = vm.adapter.playlistTrackPaginators[expandedRowUrid] as Paginator2<Any, Track>

                    if (expandedRowPaginator.hasMore) {
                        val lastTrackInExpandedRow = (expandedRowSearchResult.associatedData as MutableList<SearchResult>)
                            .last().data

                        if (lastTrackInExpandedRow is Track) {
                            //scrollLoadMoreThreshold is how many extra rows have to be visible before executing the paginator.
                            //the left side of the expression is the position of the last visible item in the recyclerview
                            //the right side of the expression is the position of the last item in the current page.
                            val lastItemInPageFilterId = lastTrackInExpandedRow.urid.toString()

                            // The map for a (type, id) pair goes from request position to visible
                            // position. The entry with the highest request position is the current
                            // one.
                            val positionMapForLastInPageItem = vm.adapter.itemTypeIdToPosition[ItemType.INSET_SONG to lastItemInPageFilterId]!!

                            //the request position of the last track in the page changes as requests come in and other page items change size, so this is needed
                            val mostRecentRequestPositionForLastTrackInPage = positionMapForLastInPageItem
                                    .keys.maxOrNull()!!

                            val lastItemInPageVisiblePosition = positionMapForLastInPageItem.get(mostRecentRequestPositionForLastTrackInPage)!!

                            // Worked example: with the page's last track at position 40 and a
                            // threshold of 5, tracks load when the last visible item is at least
                            // 35 and the first visible item is at most 45. That keeps a far-off
                            // expanded row from triggering a load.
                            val firstVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                            //if the last visible item is >= than the expanded row last item minus the threshold and the expanded row last item
                            //plus the threshold is >= the first visible item, then both are inside the threshold.
                            if (
                                lastVisibleItem >= lastItemInPageVisiblePosition - scrollLoadMoreThreshold
                                && lastItemInPageVisiblePosition + scrollLoadMoreThreshold >= firstVisibleItem
                            ) {
                                binding.viewModel!!.seeMorePlaylistTracks()
                                unlockLock = false
                            }
                        }
                    }
                }

                //if the last visible item is less than the threshold out, then seeMore.
                if (unlockLock) {
                    if (vm.playlistsPaginator.hasMore) {
                        // Worked example: with 30 rows the last index is 29, so playlists load
                        // once the last visible item reaches 24.
                        if (lastVisibleItem >= vm.adapter.recyclerViewItems.lastIndex - scrollLoadMoreThreshold) {
                            binding.viewModel!!.seeMorePlaylists()
                        }

                        else {
                            binding.viewModel!!.adapter.seeMoreMutex.unlock()
                        }
                    }

                    else {
                        binding.viewModel!!.adapter.seeMoreMutex.unlock()
                    }
                }
            }
        }
    }

    /**
     * Delegates to the view model so the host can force a reload.
     */
    fun update() = binding.viewModel!!.update()

    fun handleProjectDeleted(id: String) =
        binding.viewModel!!.adapter.handleProjectDeleted(id)

    suspend fun handleProjectAdded(id: String, urid: URID) =
        binding.viewModel!!.adapter.handleProjectAdded(id, urid)

    override fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean) {
        navigationProvider.onPlayTrack(track, existingProjects, play)
    }

    override fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData) {
        // The three actions capture this row's track and projects, so each menu opening acts on
        // the row that was touched.
        trackMenu.initialize(
                data.clearHighlightedText,
                { onPlayTrack(data.track, data.projects, data.shouldStartPlayback) },
                { playNextTrack(data.track, data.projects) },
                { addTrackToQueue(data.track, data.projects) },
        )

        trackMenu.show(data.view, data.shouldAlignedToEnd)
    }

    /**
     * Returns true when the back press was used to dismiss an open track menu, and false to let
     * the host handle it.
     */
    fun onBackPressed(): Boolean {
        if (trackMenu.isShowing) {
            trackMenu.dismiss()
            return true
        }

        return false
    }
}
