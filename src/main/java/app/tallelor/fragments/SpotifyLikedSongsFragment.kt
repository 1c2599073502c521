/*
 * Shows the user's liked Spotify tracks in a list driven by a StreamingServiceLibraryViewModel,
 * with a search box that filters on submit and paging that loads more rows while scrolling.
 * onCreateView builds the view model and binding. The search listener, recycler view and scroll
 * listener are set up by initialize only once the Spotify library reports CONNECTED, either in
 * onViewCreated or later from the status subscription made in onResume. onPause drops that
 * subscription and the scroll listeners and saves the adapter's maps and display mode, which
 * initialize passes back through setState.
 */
package app.tallelor.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.streaming.DisplayMode
import app.tallelor.databinding.FragmentSpotifyLikedSongsBinding
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.util.artworkService
import app.tallelor.viewmodels.StreamingServiceLibraryViewModel
import app.tallelor.viewmodels.StreamingServiceViewModel
import app.tallelor.viewmodels.TrackRowMenuInterface
import app.tallelor.viewmodels.TrackRowMenuViewModel

import io.reactivex.Observable

import java.util.LinkedHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class SpotifyLikedSongsFragment : Fragment(), StreamingServiceLibraryViewModel.NavigationProvider, TrackRowMenuInterface {

    /**
     * Rows from the end at which paging starts: with 40 items, a visible position of 35 or more
     * asks for the next page.
     */
    val scrollLoadMoreThreshold = 5
    override lateinit var artworkService: ArtworkService
    private lateinit var binding: FragmentSpotifyLikedSongsBinding
    private lateinit var viewModel: StreamingServiceLibraryViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var searchView: SearchView
    /**
     * True only after initialize has run for the current view; onResume and onPause check it so
     * they never touch recyclerView before it is set.
     */
    var initialized = false

    /**
     * Saved full-library rows, kept in insertion order; previousItems holds the filtered rows and
     * displayMode which of the two was shown.
     */
    var items: LinkedHashMap<String, SearchResult> = linkedMapOf()
    var previousItems: LinkedHashMap<String, SearchResult> = linkedMapOf()
    var displayMode: DisplayMode = DisplayMode.FULL_LIBRARY

    lateinit var navigationProvider: StreamingServiceViewModel.NavigationProvider
    private var spotifyLibraryDisposable by SafeDisposable()
    private lateinit var trackMenu: TrackRowMenuViewModel

    override lateinit var noInternet: Observable<Boolean>
    override lateinit var needsAuthorization: Observable<Boolean>

    /**
     * Looked up once on first use; the cast throws if the provider is not a SpotifyLibrary.
     */
    private val spotifyLibrary: SpotifyLibrary by lazy {
        MainComponent.resourceManager.getProvider(
            SpotifyLibrary::class,
            AppScope.SPOTIFY
        ) as SpotifyLibrary
    }

    override fun onPlayTrack(
        track: Track,
        existingProjects: List<URID>,
        play: Boolean
    ) {
        navigationProvider.onPlayTrack(track, existingProjects, play)
    }

    fun update() = viewModel.update()

    private fun initialize() {
        // Restores what saveState stored before any listener can change the adapter.
        viewModel.setState(items, previousItems, displayMode)
        val plate = searchView.findViewById(R.id.search_plate) as LinearLayout
        plate.background.colorFilter =
            PorterDuffColorFilter(
                MainComponent.resources.getColor(R.color.accent_color, MainComponent.application.theme),
                PorterDuff.Mode.MULTIPLY
            )
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Filtering runs on the main thread while holding seeMoreMutex. Returning false
                // leaves the SearchView's default submit handling in place.
                GlobalScope.launch(Dispatchers.Main) {
                    viewModel.seeMoreMutex.withLock {
                        viewModel.displayFilteredResults(query)
                    }
                }
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Only a cleared query is handled here; other typing does not filter until submit.
                // With no library loaded the list is emptied and submit is disabled, otherwise the
                // full library comes back.
                if (query.isEmpty()) {
                    if (viewModel.adapter.fullLibraryItems.isEmpty()) {
                        viewModel.adapter.clear()
                        searchView.isSubmitButtonEnabled = false
                    } else {
                        viewModel.displayFullLibrary()
                    }
                }
                return false
            }
        })
        // Found through the activity rather than the binding, so the view must already be in the
        // activity's hierarchy.
        recyclerView = requireActivity().findViewById(R.id.spotify_songs_recycler_view)
        addScrollListener()
        initialized = true
    }

    override fun clearSearchView() {
        // Posted to the main thread, so callers need not be on it.
        GlobalScope.launch(Dispatchers.Main) {
            searchView.setQuery("", false)
        }
    }

    override fun addScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rView, dx, dy)
                // The loading flag is raised before seeMore, so further scroll callbacks during
                // the load do not ask for the same page again.
                val notLoading = !viewModel.loadingNextSetOfTracks.value!!
                if (notLoading) {
                    val layoutManager = (rView.layoutManager as LinearLayoutManager)
                    val lastDisplayedIndex = layoutManager.findLastVisibleItemPosition()
                    val itemCount = viewModel.adapter.items.size
                    // With 20 items the threshold index is 15; a last visible position of 15
                    // triggers a load, 14 does not.
                    val shouldLoadMore = lastDisplayedIndex >= (itemCount - scrollLoadMoreThreshold)
                    if (shouldLoadMore) {
                        viewModel.loadingNextSetOfTracks.onNext(true)
                        viewModel.seeMore()
                    }
                }
            }
        })
    }

    /**
     * If the last row is already visible, the list cannot scroll and the scroll listener never
     * fires. For example, with 8 items and position 7 visible, 7 <= 7 loads more. Unlike the
     * scroll path, this does not check the loading flag.
     */
    override fun checkIfScreenFilledAndLoadMore() {
        val lastItemIndex = viewModel.adapter.items.size - 1
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        if (lastItemIndex <= layoutManager.findLastVisibleItemPosition()) {
            viewModel.seeMore()
        }
    }

    /**
     * Copies the adapter's current maps and mode into the fields that initialize hands back after
     * the view is recreated.
     */
    private fun saveState() {
        items = viewModel.adapter.fullLibraryItems
        previousItems = viewModel.adapter.filteredItems
        displayMode = viewModel.adapter.displayMode
    }

    private fun updateRows() {
        // Does nothing when the binding has no view model.
        binding.viewModel?.adapter?.updateRows()
    }

    fun handleProjectAdded(id: String, urid: URID) {
        viewModel.adapter.handleProjectAdded(id, urid)
    }

    fun handleProjectDeleted(id: String) {
        viewModel.adapter.handleProjectDeleted(id)
    }

    /**
     * Each menu action is bound to the track and projects of the touched row.
     */
    override fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData) {
        trackMenu.initialize(
            data.clearHighlightedText,
            { onPlayTrack(data.track, data.projects, data.shouldStartPlayback) },
            { playNextTrack(data.track, data.projects) },
            { addTrackToQueue(data.track, data.projects) }
        )

        trackMenu.show(
            data.view,
            data.shouldAlignedToEnd
        )
    }

    /**
     * navigationProvider must be assigned before this runs, or reading its streams throws. The
     * library and this fragment are set on the view model before it is bound.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        artworkService = artworkService()
        viewModel = ViewModelUtil.ofClass(
            StreamingServiceLibraryViewModel::class.java,
            this,
            this,
            null,
            BindableViewModel.defaultConfig(),
            true,
            null
        )
        viewModel.library = spotifyLibrary
        viewModel.navigationProvider = this
        binding = FragmentSpotifyLikedSongsBinding.inflate(layoutInflater)
        binding.viewModel = viewModel
        searchView = binding.filterView
        noInternet = navigationProvider.noInternet
        needsAuthorization = navigationProvider.needsAuthorization

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view needs its listeners attached again. If the library is not connected yet,
        // initialize waits for the status subscription in onResume.
        initialized = false
        if (spotifyLibrary.status.value == Library.State.CONNECTED) {
            initialize()
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-attaches the scroll listener that onPause removed.
        if (initialized) {
            addScrollListener()
        }

        // Subscribed again on every resume, so the status seen at resume time is handled as well.
        spotifyLibraryDisposable = spotifyLibrary.status.subscribe { status ->
            when (status) {
                Library.State.CONNECTED -> {
                    if (!initialized) {
                        initialize()
                    }
                    // A full update runs on the first connection and after each reconnect, because
                    // DISCONNECTED sets firstLoad back to true.
                    if (viewModel.firstLoad) {
                        viewModel.update()
                        viewModel.firstLoad = false
                    }

                    updateRows()
                }
                Library.State.DISCONNECTED -> viewModel.firstLoad = true
                else -> {}
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here because it needs a Context. onShowMenu and onBackPressed depend on it.
        trackMenu = TrackRowMenuViewModel(context)
    }

    override fun onPause() {
        super.onPause()

        // Drops the status subscription so nothing reacts to status changes while paused.
        spotifyLibraryDisposable = null

        // Skipped when the view was never initialized, since recyclerView would not be set.
        if (initialized) {
            recyclerView.clearOnScrollListeners()
            saveState()
        }
    }

    /**
     * Returns true only when the back press was used to dismiss an open track menu.
     */
    fun onBackPressed(): Boolean {
        return if (!trackMenu.isShowing) {
            false
        } else {
            trackMenu.dismiss()
            true
        }
    }
}
