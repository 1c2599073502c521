/*
 * Drives a screen that lists a streaming service's playlists, where one row can be expanded to
 * show that playlist's tracks. update() resets the adapter and loads the first page of playlists
 * through a new playlistsPaginator. seeMorePlaylists() appends later pages, and
 * seeMorePlaylistTracks() appends the next page of tracks to the expanded row, using the adapter's
 * paginator for that playlist. library, navigationProvider and artworkService must be assigned
 * before adapter is first read, and update() must run before seeMorePlaylists(), because
 * playlistsPaginator is lateinit. Between onResume and onPause, list visibility follows the
 * provider's authorization and connectivity streams.
 */
package app.tallelor.viewmodels

import android.util.Log
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.streaming.StreamingServicePlaylistsAdapter
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.model.SearchResultSet
import app.tallelor.kit.model.StreamedPlaylist
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.getAll
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.storage.store.CollectionResult
import app.tallelor.kit.util.ALog
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class StreamingServicePlaylistsViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class), CoroutineScope {
    /**
     * Every plain launch here runs on the main thread. SupervisorJob keeps one failing load from
     * cancelling the other coroutines in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * Supplied by the hosting screen. The two streams feed fragmentIsVisible, and
     * checkIfScreenFilledAndLoadMore is called after every load and is also handed to the adapter.
     */
    interface NavigationProvider {
        var needsAuthorization: Observable<Boolean>
        var noInternet: Observable<Boolean>
        fun checkIfScreenFilledAndLoadMore()
        fun onShowMenu(data: AssociatedTrackViewHolder.ShowMenuTouchData)
        fun onPlayTrack(track: Track, existingProjects: List<URID>, play: Boolean)
    }
    lateinit var library: StreamingServiceLibrary<*, *>

    /**
     * The callbacks are bound references, so they capture whichever navigationProvider is assigned
     * when the adapter is first built. Reassigning navigationProvider later does not reach the
     * adapter.
     */
    val adapter: StreamingServicePlaylistsAdapter  by lazy {
        StreamingServicePlaylistsAdapter(library,
            this.navigationProvider::onPlayTrack,
            this.navigationProvider::onShowMenu,
            this::createArtwork,
            this.navigationProvider::checkIfScreenFilledAndLoadMore)
    }

    lateinit var navigationProvider: NavigationProvider

    lateinit var artworkService: ArtworkService

    lateinit var playlistsPaginator: Paginator2<Any, StreamedPlaylist>

    /**
     * update() clears this. seeMorePlaylistTracks sets it to the expanded playlist's paginator,
     * which is null when the adapter holds none for that playlist.
     */
    var mostRecentPlaylistTrackPaginator: Paginator2<Any, Track>? = null

    var firstLoad: Boolean = true

    private val disposeBag = SafeCompositeDisposable()

    /**
     * Stays false until both streams subscribed in onResume have emitted.
     */
    @get:Bindable
    var fragmentIsVisible: Boolean
        get() = getValue(this::fragmentIsVisible, false) as Boolean
        set(value) = setValue(this::fragmentIsVisible, value)

    // 132 is the binding id of the loading flag, which defaults to true
    @get:Bindable
    var isLoading: Boolean
        get() = getValue(132) { true } as Boolean
        set(value) = setValue(132, value)

    /**
     * The adapter uses this as its factory for row thumbnails. Each thumbnail config pairs the id
     * with this screen's artwork service and its asset provider.
     */
    internal fun createArtwork(id: URID): ArtworkViewModel {
        val artworkConfig = ArtworkViewModel.thumbnailBuilder(id, artworkService).assetProvider(config.assetProvider).build()
        return create(ArtworkViewModel::class, artworkConfig::class, artworkConfig, null) as ArtworkViewModel
    }

    /**
     * higherPriorityActionIsWaiting is raised only while waiting for seeMoreMutex and is cleared
     * once the lock is held. The adapter contents are cleared only after that. isLoading is true
     * for as long as the first page is being fetched.
     */
    fun update() = launch (Dispatchers.Main) {
        ALog.println(Log.DEBUG, StreamingServicePlaylistsViewModel::class.java.canonicalName ?: StreamingServicePlaylistsViewModel::class.java.simpleName, "update called")
        mostRecentPlaylistTrackPaginator = null
        adapter.higherPriorityActionIsWaiting = true
        adapter.seeMoreMutex.lock()
        adapter.higherPriorityActionIsWaiting = false
        adapter.clearRecyclerViewContents()
        isLoading = true
        // The unchecked cast fixes the item type so that getAll returns a paginator of
        // StreamedPlaylist.
        val library:StreamingServiceLibrary<*, StreamedPlaylist> =this@StreamingServicePlaylistsViewModel.library as StreamingServiceLibrary<*, StreamedPlaylist>
        playlistsPaginator = library.getAll(StreamedPlaylist::class)
        val resultSet:CollectionResult<StreamedPlaylist>  = playlistsPaginator.getMore(library.defaultMaxPlaylists)
        displayPlaylists(SearchResultSet(playlists = resultSet.resources))
        isLoading = false
        navigationProvider.checkIfScreenFilledAndLoadMore()
    }

    /**
     * Thumbnail invalidation runs on a background dispatcher and is not awaited, so the adapter is
     * updated at once.
     */
    private fun displayPlaylists(playlists: SearchResultSet) {
        // playlist track paginators are managed by the adapter
        viewModelScope.launch(Dispatchers.Default) {
            artworkService.invalidateManyThumbnails(playlists.playlists.map { it.urid })
        }
        adapter.updateItems(playlists)
    }

    /**
     * This requires an expanded row that already shows at least one track; otherwise last() or one
     * of the !! operators throws. The insertion point is found from the last track shown. For
     * example, if its position map is {0 to 7, 2 to 12}, the largest key is 2 and startPos is 12 +
     * 1 = 13.
     */
    fun seeMorePlaylistTracks() = launch(){
        val selectedURID = adapter.expandedRow.urid
        var selectedPlaylistSearchResult:SearchResult = adapter.items[selectedURID?.toString()]!!
        val selectedPlaylistSearchResultData:MutableList<SearchResult> = selectedPlaylistSearchResult.associatedData as MutableList<SearchResult>
        val lastElement: Track = selectedPlaylistSearchResultData.last().data as Track
        val element: Pair<ItemType, String?> = ItemType.INSET_SONG to lastElement.urid.toString()
        val mapRecyclerViewItemsToElementIndex = adapter.itemTypeIdToPosition[element]!!
        val startPos = mapRecyclerViewItemsToElementIndex[mapRecyclerViewItemsToElementIndex.keys.maxOrNull()]!! + 1
        adapter.addLoadingIndicator(startPos)
        mostRecentPlaylistTrackPaginator = adapter.playlistTrackPaginators[selectedURID]
        // With no paginator, the indicator is removed and the coroutine ends without adding rows.
        val collectionResult: CollectionResult<Track> = this@StreamingServicePlaylistsViewModel.mostRecentPlaylistTrackPaginator?.getMore(library.defaultMaxTracks)
                ?: run { adapter.removeLoadingIndicator(); return@launch }
        // gets the projects of the local TALLELOR library
        val paginator = TallelorKitComponent.resourceManager.getProvider(ResourceProvider::class, AppScope.TALLELOR).getAll(Project::class)

        // new associated data for the selected playlist, including the urids of the projects containing each track
        var newPlaylistTracks: List<SearchResult> = collectionResult.resources.map {
            // Inside the inner map, it is the project, not the track. Each track is therefore
            // paired with the urids of every local project whose track list contains it, and the
            // project list is scanned once per track.
            SearchResult(ItemType.INSET_SONG, it, paginator.stream().filter { pl -> pl.tracks.contains(it.urid) }.map { it.urid }.collect(Collectors.toList()))
        }
        // add onto the end of the playlist, and then attach this track list
        // as the associated data of the selected playlist
        selectedPlaylistSearchResultData.addAll(newPlaylistTracks)
        adapter.items[selectedURID?.toString()]!!.associatedData = selectedPlaylistSearchResultData
        adapter.removeLoadingIndicator()
        // Rows are inserted only for a non-empty page, starting directly after the previously last
        // track.
        if (newPlaylistTracks.isNotEmpty()) adapter.addNewChildren(newPlaylistTracks, startPos)

        navigationProvider.checkIfScreenFilledAndLoadMore()
    }
    /**
     * A placeholder row is appended at the current end of the list while the next page loads, and
     * removed by the same position afterwards. The row count before that position must therefore
     * not change while getMore suspends.
     */
    fun seeMorePlaylists() = launch {
        val loadingPosition = adapter.recyclerViewItems.size
        adapter.items["LOADING_INDICATOR"] = SearchResult(ItemType.LOADING_INDICATOR)
        adapter.recyclerViewItems.add(ItemType.LOADING_INDICATOR to "LOADING_INDICATOR")
        adapter.notifyItemInserted(loadingPosition)
        val result: CollectionResult<StreamedPlaylist> = playlistsPaginator.getMore(library.defaultMaxPlaylists)
        adapter.items.remove("LOADING_INDICATOR")
        adapter.recyclerViewItems.removeAt(loadingPosition)
        adapter.notifyItemRemoved(loadingPosition)
        adapter.addItems(SearchResultSet(playlists = result.resources))
        navigationProvider.checkIfScreenFilledAndLoadMore()
    }

    /**
     * combineLatest emits only after both streams have produced a value. The subscription lives in
     * disposeBag, which onPause clears, so each resume creates a fresh subscription.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Observables.combineLatest(navigationProvider.needsAuthorization, navigationProvider.noInternet).subscribeUsing(disposeBag) { (needsAuthorization, noInternet) ->
            fragmentIsVisible = !needsAuthorization && !noInternet
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        disposeBag.clear()
    }

}
