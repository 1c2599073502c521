/*
 * Shows the Apple Music library as a scrolling list with a filter search box, driven by a
 * StreamingServiceLibraryViewModel built in onCreateView. Setup waits until the library status is
 * CONNECTED, either at view creation or through the status subscription made in onResume. onPause
 * ends that subscription, removes scroll listeners and copies the adapter's lists and display mode
 * into fields, which the next initialize hands back to the view model. Play actions from the track
 * row menu are passed on to navigationProvider.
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.streaming.DisplayMode
import app.tallelor.databinding.FragmentAppleMusicLibraryBinding
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.Library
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
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class AppleMusicLibraryFragment
    :
    Fragment(),
    StreamingServiceLibraryViewModel.NavigationProvider,
    TrackRowMenuInterface {

    override lateinit var artworkService: ArtworkService
    internal lateinit var binding: FragmentAppleMusicLibraryBinding
    override lateinit var noInternet: Observable<Boolean>
    override lateinit var needsAuthorization: Observable<Boolean>

    private lateinit var trackMenu: TrackRowMenuViewModel

    private var appleMusicLibraryDisposable: Disposable? by SafeDisposable()

    private val appleMusicLibrary: AppleMusicLibrary by lazy {
        MainComponent.resourceManager.getProvider<AppleMusicLibrary>(AppScope.APPLE_MUSIC)
    }

    // Guards the scroll listener and saveState, which need recyclerView; it is reset in
    // onViewCreated because a new view needs a new initialize.
    var initialized: Boolean = false

    // With 40 adapter items, paging starts once the last visible position reaches 35 (40 - 5).
    val scrollLoadMoreThreshold = 5
    // These three fields hold the state saved in onPause and are given to the view model by
    // initialize, so a recreated view shows the same lists and mode.
    var items = LinkedHashMap<String, SearchResult>()
    var previousItems = LinkedHashMap<String, SearchResult>()
    var displayMode = DisplayMode.FULL_LIBRARY
    lateinit var recyclerView: RecyclerView
    lateinit var searchView: SearchView

    private fun initialize() {
        // Restores saved state before the listeners are attached, so nothing acts on an empty
        // adapter first.
        binding.viewModel!!.setState(items, previousItems, displayMode)
        val searchPlate = searchView.findViewById<LinearLayout>(R.id.search_plate)
        searchPlate.background.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                MainComponent.manager.currentActivity.value!!,
                R.color.accent_color
            ), PorterDuff.Mode.MULTIPLY
        )
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Filtering runs on the main thread under seeMoreMutex, so it does not overlap
                // with other code holding that mutex, such as a page load.
                GlobalScope.launch(Dispatchers.Main) {
                    binding.viewModel!!.seeMoreMutex.withLock {
                        binding.viewModel!!.displayFilteredResults(query)
                    }
                }

                // Returning false leaves the SearchView's default submit handling in place.
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Only a cleared query acts here; non-empty text filters nothing until submitted.
                // With no library loaded the list is emptied and submit is disabled, otherwise the
                // full library is shown again.
                if (query.isEmpty()) {
                    if (binding.viewModel!!.adapter.fullLibraryItems.isEmpty()) {
                        binding.viewModel!!.adapter.clear()
                        searchView.isSubmitButtonEnabled = false
                    } else {
                        binding.viewModel!!.displayFullLibrary()
                    }
                }
                return false
            }
        })
        // Looked up through the activity, so the fragment's view must already be attached.
        recyclerView =
            requireActivity().findViewById(R.id.apple_music_library_recycler_view)

        addScrollListener()
        initialized = true
    }

    fun update(): Job = binding.viewModel!!.update()

    override fun addScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The flag is set before seeMore so later scroll events skip loading while a page
                // is pending; value!! assumes the subject already holds a value.
                if (!binding.viewModel!!.loadingNextSetOfTracks.value!!) {
                    if ((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= binding.viewModel!!.adapter.items.size - scrollLoadMoreThreshold) {
                        binding.viewModel!!.loadingNextSetOfTracks.onNext(true)
                        binding.viewModel!!.seeMore()
                    }
                }
            }
        })
    }

    // Loads more when the whole list fits on screen: with 10 items and last visible position 9, 9
    // <= 9 holds and seeMore runs.
    override fun checkIfScreenFilledAndLoadMore() {
        val itemCount = binding.viewModel!!.adapter.items.size
        val lastVisibleItem =
            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        if (itemCount - 1 <= lastVisibleItem) {
            binding.viewModel!!.seeMore()
        }
    }

    override fun clearSearchView() {
        // Dispatched to the main thread so callers on any thread can clear the query; false means
        // onQueryTextSubmit is not called.
        GlobalScope.launch(Dispatchers.Main) {
            searchView.setQuery("", false)
        }
    }

    // Keeps the adapter's current lists and mode in the fields so initialize can restore them
    // after the view is recreated.
    private fun saveState() {
        items = binding.viewModel!!.adapter.fullLibraryItems
        previousItems = binding.viewModel!!.adapter.filteredItems
        displayMode = binding.viewModel!!.adapter.displayMode
    }

    private fun updateRows() {
        // Safe calls let this run without failing if the binding has no view model.
        binding.viewModel?.adapter?.updateRows()
    }

    fun handleProjectAdded(id: String, urid: URID) {
        binding.viewModel!!.adapter.handleProjectAdded(id, urid)
    }

    fun handleProjectDeleted(id: String) {
        binding.viewModel!!.adapter.handleProjectDeleted(id)
    }

    // navigationProvider must be assigned before this runs, because reading it here throws while
    // it is still unset.
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        artworkService = artworkService()
        binding = FragmentAppleMusicLibraryBinding.inflate(layoutInflater)
        val viewModel = ViewModelUtil.ofClass(
            StreamingServiceLibraryViewModel::class.java,
            this,
            this,
            null,
            BindableViewModel.defaultConfig(),
            true,
            null
        )
        viewModel.library = appleMusicLibrary
        viewModel.navigationProvider = this
        binding.viewModel = viewModel
        searchView = binding.filterView


        noInternet = navigationProvider.noInternet
        needsAuthorization = navigationProvider.needsAuthorization



        return binding.root
    }

    // Initializes at once only if already connected; otherwise the status subscription in onResume
    // does it later.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialized = false
        if (appleMusicLibrary.status.value == Library.State.CONNECTED) {
            initialize()
        }
    }

    override fun onResume() {
        super.onResume()

        // onPause cleared every scroll listener, so a view that is already initialized needs its
        // listener added back.
        if (initialized) {
            addScrollListener()
        }

        appleMusicLibraryDisposable =
            appleMusicLibrary.status.subscribe {
                when (it) {
                    Library.State.CONNECTED -> {
                        val viewModel = binding.viewModel!!
                        // Initializes on the first CONNECTED status if onViewCreated could not,
                        // then loads data only once per connection through firstLoad.
                        if (!initialized) initialize()
                        if (viewModel.firstLoad) {
                            viewModel.update()
                            viewModel.firstLoad = false
                        }
                        updateRows()
                    }
                    Library.State.DISCONNECTED -> {
                        // Marks the next CONNECTED status as a first load, so a reconnect fetches
                        // the library again.
                        binding.viewModel!!.firstLoad = true
                    }
                    else -> {
                        // Other states leave the view unchanged.
                    }
                }
            }
    }

    override fun onPause() {
        super.onPause()

        // Dropping the subscription here keeps status changes from touching the view while the
        // fragment is paused.
        appleMusicLibraryDisposable = null

        // Listeners and state exist only after initialize, since recyclerView is set there.
        if (initialized) {
            recyclerView.clearOnScrollListeners()
            saveState()
        }
    }

    // The object that receives play requests and supplies the noInternet and needsAuthorization
    // streams; it must be set before onCreateView.
    lateinit var navigationProvider: StreamingServiceViewModel.NavigationProvider

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created on attach, so onShowMenu and onBackPressed must not run before the fragment is
        // attached.
        trackMenu = TrackRowMenuViewModel(context)
    }

    override fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData) {
        // The menu is given lambdas for play, play next and add to queue, each using the track and
        // projects of the touched row.
        trackMenu.initialize(
            data.clearHighlightedText,
            { onPlayTrack(data.track, data.projects, data.shouldStartPlayback) },
            { playNextTrack(data.track, data.projects) },
            { addTrackToQueue(data.track, data.projects) }
        )
        trackMenu.show(data.view, data.shouldAlignedToEnd)
    }

    override fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean) {
        navigationProvider.onPlayTrack(track, existingProjects, play)
    }

    // Returns true when an open track menu was dismissed, consuming the back press; otherwise
    // false so the caller handles it.
    fun onBackPressed(): Boolean {
        return when {
            trackMenu.isShowing -> {
                trackMenu.dismiss()
                true
            }
            else -> {
                false
            }
        }
    }
}
