/*
 * Shows a streaming-service track list in two modes: the full library, paged from the library's
 * ResourceProvider, and search results, paged from its SearchProvider. The update,
 * displayFullLibrary and seeMore methods each launch on the main dispatcher and hold seeMoreMutex,
 * so a fresh load and an append never interleave. Each fetched track becomes a SearchResult that
 * carries the urids of every Project listing it, and goes to the adapter keyed by its urid
 * identifier. Both library and navigationProvider must be set before adapter is first read.
 * onResume starts subscriptions and a flow job, and onPause clears them.
 */
package app.tallelor.viewmodels

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.streaming.DisplayMode
import app.tallelor.adapters.streaming.StreamingServiceSongsAdapter
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.libraries.streaming.FilteredStreamingServiceLibraryPaginator
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.LibrarySong
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.SearchProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.kit.util.MutableJobCollection
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import java.util.LinkedHashMap
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StreamingServiceLibraryViewModel :
    BRBindableViewModel<BindableViewModel.Config>(BR::class),
    CoroutineScope {
    /**
     * SupervisorJob keeps one failed launch from cancelling the other coroutines started from this
     * scope.
     */
    override val coroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Holds the flow job started in onResume, so onPause can cancel it.
     */
    private val lifecycleJobs: MutableJobCollection = mutableJobCollectionOf()

    var firstLoad: Boolean = true
    /**
     * The state flow backs libraryPaginator, so each paginator that getLibraryTracks assigns
     * reaches the thumbnail job started in onResume.
     */
    private val _libraryPaginatorFlow = MutableStateFlow<Paginator2<Any, Track>?>(null)
    private var libraryPaginator: Paginator2<Any, Track>?
        get() = _libraryPaginatorFlow.value
        set(value) {
            _libraryPaginatorFlow.value = value
        }
    /**
     * Set by displayFilteredResults and read by seeMoreFiltered; displayFullLibrary leaves it in
     * place.
     */
    private var filteredLibraryPaginator: FilteredStreamingServiceLibraryPaginator? = null

    private val disposeBag = SafeCompositeDisposable()

    /**
     * Created unlocked; it is held across the suspending loads below.
     */
    val seeMoreMutex = Mutex(false)

    /**
     * Recorded only after a search finishes, so update can re-run it; displayFullLibrary resets it
     * to empty.
     */
    private var currentQuery: String = ""

    /**
     * Starts false, and every load path below emits false when it finishes or finds nothing more
     * to fetch.
     */
    var loadingNextSetOfTracks: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Built on first access, which reads navigationProvider and library at that moment; play and
     * menu taps go to navigationProvider, and artwork comes from createArtwork.
     */
    val adapter: StreamingServiceSongsAdapter by lazy {
        StreamingServiceSongsAdapter(
            navigationProvider::onPlayTrack,
            navigationProvider::onShowMenu,
            library,
            this::createArtwork
        ).apply {
            displayMode = DisplayMode.FULL_LIBRARY
        }
    }

    lateinit var navigationProvider: NavigationProvider

    // 132 is the data-binding id of the loading property
    @get:Bindable
    var isLoading: Boolean
        get() = getValue(132) { true }
        set(value) = setValue(132, value)

    /**
     * False until onResume gets values from both the authorization and internet observables.
     */
    @get:Bindable
    var fragmentIsVisible: Boolean
        get() = getValue(::fragmentIsVisible, false)
        set(value) = setValue(::fragmentIsVisible, value)

    private val artworkService: ArtworkService
        get() = navigationProvider.artworkService

    /**
     * Builds a thumbnail config for the id from the host's artwork service and this view model's
     * asset provider, then creates the artwork view model from that config.
     */
    internal fun createArtwork(id: URID): ArtworkViewModel {
        val artworkConfig = ArtworkViewModel.thumbnailBuilder(id, artworkService)
            .assetProvider(config.assetProvider)
            .build()
        return create(ArtworkViewModel::class, artworkConfig::class, artworkConfig, null) as ArtworkViewModel
    }

    lateinit var library: StreamingServiceLibrary<*, *>

    /**
     * Reloads the current mode from scratch: the first library page, or the last search run again.
     */
    fun update() = launch(Dispatchers.Main) {
        seeMoreMutex.withLock {
            if (adapter.displayMode == DisplayMode.FULL_LIBRARY) {
                getLibraryTracks()
            } else {
                displayFilteredResults(currentQuery)
            }
        }
    }

    /**
     * Replaces both item maps and the mode in one step; unlike the loaders, this path does not
     * take the mutex.
     */
    fun setState(
        fullLibraryItems: LinkedHashMap<String, SearchResult>,
        filteredItems: LinkedHashMap<String, SearchResult>,
        displayMode: DisplayMode
    ) {
        adapter.fullLibraryItems = fullLibraryItems
        adapter.filteredItems = filteredItems
        adapter.displayMode = displayMode
        adapter.updateItems()
    }

    /**
     * Clears the list, runs the query and keeps only the first paginator that the search returns;
     * update calls it with the mutex held.
     */
    suspend fun displayFilteredResults(query: String) {
        adapter.clear()

        isLoading = true

        val results = LinkedHashMap<String, SearchResult>()

        filteredLibraryPaginator =
            (library as SearchProvider).search(LibrarySong::class, query, null).get(0)
                    as FilteredStreamingServiceLibraryPaginator

        val forDisplay = filteredLibraryPaginator?.toList() ?: return

        val allProjects =
            MainComponent.resourceManager.get(AppScope.TALLELOR).getAll(Project::class)

        // Example: if track A appears in projects P1 and P2, the entry under A's identifier is
        // SearchResult(SONG, A, [P1, P2]). Iteration order follows the paginator, and the
        // LinkedHashMap keeps that order.
        forDisplay.forEach {
            val projects = allProjects.stream()
                .filter { proj: Project -> proj.tracks.contains(it.urid) }
                .map { obj: Project -> obj.urid }
                .collect(Collectors.toList())
            results[it.urid.identifier] = SearchResult(ItemType.SONG, it, projects)
        }

        adapter.displayMode = DisplayMode.FILTERED

        // An empty search still shows one row: the NO_RESULT placeholder.
        if (results.size == 0) {
            results["NO_RESULT"] = SearchResult(ItemType.NO_RESULT)
        }

        adapter.filteredItems = results
        adapter.updateItems()

        isLoading = false
        currentQuery = query
        loadingNextSetOfTracks.onNext(false)
    }

    /**
     * Nothing is fetched here; it resets only the adapter's mode, its filtered items and the
     * stored query.
     */
    fun displayFullLibrary() = launch {
        seeMoreMutex.withLock {
            adapter.clear()
            adapter.displayMode = DisplayMode.FULL_LIBRARY
            adapter.filteredItems.clear()
            adapter.updateItems()
            currentQuery = ""
            loadingNextSetOfTracks.onNext(false)
        }
    }

    /**
     * Appends the next page for whichever mode the adapter is in when the mutex is acquired.
     */
    fun seeMore() {
        launch {
            seeMoreMutex.withLock {
                if (adapter.displayMode == DisplayMode.FULL_LIBRARY) {
                    seeMoreFullLibrary()
                } else {
                    seeMoreFiltered()
                }

                // The screen-fill check asks for another page only while one is left: a library that
                // fits the screen would otherwise ask again and again.
                val hasMore = if (adapter.displayMode == DisplayMode.FULL_LIBRARY) libraryPaginator?.hasMore else filteredLibraryPaginator?.hasMore
                if (hasMore == true) navigationProvider.checkIfScreenFilledAndLoadMore()
            }
        }
    }

    /**
     * A paginator that is null because no library load has happened yet, or one with no pages
     * left, ends the call with no loading indicator shown.
     */
    private suspend fun seeMoreFullLibrary() {
        val paginator = libraryPaginator

        if (paginator?.hasMore == true) {
            adapter.addLoadingIndicator()
        } else {
            loadingNextSetOfTracks.onNext(false)
            return
        }

        val results = LinkedHashMap<String, SearchResult>()

        // Each page asks for library.defaultMaxTracks tracks.
        val moreResults = libraryPaginator?.getMore(library.defaultMaxTracks) ?: return

        val urids = moreResults.resources.map { it.urid }
        // Drops cached thumbnails for the new urids so their artwork is fetched again.
        artworkService.invalidateManyThumbnails(urids)

        val projects =
            MainComponent.resourceManager.get(AppScope.TALLELOR).getAll(Project::class)

        moreResults.resources.forEach {
            val filteredProjects = projects.stream()
                .filter { proj: Project -> proj.tracks.contains(it.urid) }
                .map { obj: Project -> obj.urid }
                .collect(Collectors.toList())

            results[it.urid.identifier] = SearchResult(ItemType.SONG, it, filteredProjects)
        }

        // Unlike getLibraryTracks, this adds to the items already shown instead of replacing them.
        adapter.addItems(results)

        loadingNextSetOfTracks.onNext(false)
    }

    private suspend fun seeMoreFiltered() {
        val paginator = filteredLibraryPaginator ?: return

        // Also skips when the paginator is already fetching a page, so a second request cannot
        // start alongside it.
        if (paginator.hasMore && !paginator.isLoadingNextPage) {
            adapter.addLoadingIndicator()
        } else {
            loadingNextSetOfTracks.onNext(false)
            return
        }

        val moreResults = paginator.getMore(library.defaultMaxTracks)

        val projects = MainComponent.resourceManager.get(AppScope.TALLELOR)
            .getAll(Project::class)

        val results = LinkedHashMap<String, SearchResult>()
        moreResults.resources.forEach {
            val filteredProjects = projects.stream()
                .filter { proj: Project -> proj.tracks.contains(it.urid) }
                .map { obj: Project -> obj.urid }
                .collect(Collectors.toList())

            results[it.urid.identifier] = SearchResult(ItemType.SONG, it, filteredProjects)
        }

        adapter.addItems(results)

        loadingNextSetOfTracks.onNext(false)
    }

    /**
     * Makes a new paginator, which the assignment below also publishes to the thumbnail flow, and
     * loads its first page.
     */
    private suspend fun getLibraryTracks() {
        val results = LinkedHashMap<String, SearchResult>()

        adapter.clear()

        isLoading = true

        libraryPaginator = (library as ResourceProvider).getAll(Track::class)

        val paginator = libraryPaginator ?: return
        val moreResults = paginator.getMore(library.defaultMaxTracks)
        isLoading = false

        // Checked after the first getMore, so it reflects that fetch. In that case the placeholder
        // goes into the existing full-library map instead of replacing it.
        if (paginator.isEmpty()) {
            adapter.fullLibraryItems["NO_RESULT"] = SearchResult(ItemType.NO_RESULT)
            adapter.displayMode = DisplayMode.FULL_LIBRARY
            adapter.updateItems()
            return
        }

        val projects =
            MainComponent.resourceManager.get(AppScope.TALLELOR).getAll(Project::class)

        moreResults.resources.forEach { track ->
            results[track.urid.identifier] =
            SearchResult(
                ItemType.SONG,
                track,
                projects
                    .stream()
                    .filter { proj: Project -> proj.tracks.contains(track.urid) }
                    .map { obj: Project -> obj.urid }
                    .collect(Collectors.toList())
            )
        }

        // Replaces the full-library map, so the first page starts a fresh list.
        adapter.fullLibraryItems = results
        adapter.displayMode = DisplayMode.FULL_LIBRARY
        adapter.updateItems()
    }

    /**
     * Supplies artwork, connection state and navigation from the host screen; adapter callbacks
     * and the screen-fill check go through it.
     */
    interface NavigationProvider {
        val artworkService: ArtworkService

        val needsAuthorization: Observable<Boolean>
        val noInternet: Observable<Boolean>

        fun onPlayTrack(
            track: Track,
            existingProjects: List<URID>,
            play: Boolean
        )

        fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData)

        fun checkIfScreenFilledAndLoadMore()

        fun clearSearchView()

        fun addScrollListener()
    }

    /**
     * combineLatest emits only after both observables have emitted once. Example:
     * needsAuthorization false and noInternet true gives (false || true) = true, so
     * fragmentIsVisible becomes false.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        Observables.combineLatest(
            navigationProvider.needsAuthorization,
            navigationProvider.noInternet
        )
            .subscribeUsing(disposeBag) { (needsAuthorization, noInternet) ->
                fragmentIsVisible = !(needsAuthorization || noInternet)
            }

        // flatMapLatest stops collecting from the old paginator whenever a new one is set.
        // Thumbnails are then dropped for each batch of added tracks. This job runs in
        // viewModelScope, not in this class's own coroutine scope.
        lifecycleJobs += _libraryPaginatorFlow
            .filterNotNull()
            .flatMapLatest { it.itemsAddedFlow }
            .map { tracks -> tracks.map { it.urid } }
            .onEach(artworkService::invalidateManyThumbnails)
            .launchIn(viewModelScope)
    }

    /**
     * Clearing the jobs and the dispose bag keeps the next onResume from stacking a second set of
     * subscriptions on top of these.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        lifecycleJobs.clear()
        libraryDisposable = null
        disposeBag.clear()
    }

    private var libraryDisposable: Disposable? by SafeDisposable()

}
