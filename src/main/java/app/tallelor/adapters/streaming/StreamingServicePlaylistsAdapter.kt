/*
 * Shows a streaming service's playlists in a RecyclerView, where each playlist row can expand in
 * place to list its tracks. Tapping a playlist row calls onExpandPlaylistHandler, which takes the
 * inherited seeMoreMutex and then either collapses the open row or fetches the first page of
 * tracks through the library's paginator, showing a loading row while it waits. Each visible row
 * is an (ItemType, id) pair in recyclerViewItems. onBindViewHolder turns that pair back into a
 * SearchResult from items or the expanded row's children, and onCreateViewHolder picks a view
 * holder from the ItemType ordinal. addNewChildren and the loading-indicator methods insert or
 * remove rows and update itemTypeIdToPosition before notifying the view.
 */
package app.tallelor.adapters.streaming

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import app.tallelor.R
import app.tallelor.adapters.LoadingIndicatorViewHolder
import app.tallelor.adapters.MixedViewTypeAdapter
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.library.LibraryNoResultsViewHolder
import app.tallelor.databinding.RowItemLibrarySongBinding
import app.tallelor.databinding.RowItemLoadingBinding
import app.tallelor.databinding.RowItemNoResultsBinding
import app.tallelor.databinding.RowItemPlaylistBinding
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.model.StreamedPlaylist
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.component.artwork.ArtworkViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StreamingServicePlaylistsAdapter(
    val library: StreamingServiceLibrary<*, *>,
    private val onPlayHandler: (Track, List<URID>, Boolean) -> Unit,
    private val onMenuHandler: (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
    private val artworkProvider: (URID) -> ArtworkViewModel,
    val checkIfScreenFilledAndLoadMore: () -> Unit,
): MixedViewTypeAdapter(), CoroutineScope {

    /**
     * Main keeps notify calls and view updates on the UI thread. SupervisorJob means one failed
     * expand job does not cancel the others.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * True only between an expand request asking for seeMoreMutex and getting it.
     */
    var higherPriorityActionIsWaiting = false
    /**
     * One paginator per playlist, stored when that playlist's first page of tracks is fetched, so
     * the same paginator stays reachable afterwards.
     */
    val playlistTrackPaginators = mutableMapOf<URID, Paginator2<Any, Track>>()

    private val onExpandPlaylistHandler: (URID) -> Unit = { urid: URID ->
        launch {
            // Flag that a higher-priority action is waiting for the see-more lock
            higherPriorityActionIsWaiting = true
            // Expand and collapse work runs only while this lock is held.
            seeMoreMutex.lock()
            higherPriorityActionIsWaiting = false

            val urid_string = urid.toString()
            val parent = this@StreamingServicePlaylistsAdapter.items[urid_string]!!
            // If a job is already running for this playlist, a second tap starts nothing and
            // releases the lock straight away (see the else branch).
            if(!expandJobMap.containsKey(urid_string)) {
                val expandJob = launch {

                    // Tapping the row that is already expanded collapses it instead of loading
                    // anything.
                    if(expandedRow.urid == urid) {
                        collapse()
                        expandJobMap.remove(urid_string)
                        checkIfScreenFilledAndLoadMore()
                        return@launch
                    }

                    var children = parent.associatedData as List<SearchResult>

                    // Fetches only when there are no children yet or only the no-results
                    // placeholder. Tracks loaded earlier are reused without a new request.
                    if(children.isEmpty() || children[0].itemType == ItemType.INSET_NO_RESULT) {
                        // A lone loading child makes expand() show a loading row under the
                        // playlist during the fetch.
                        this@StreamingServicePlaylistsAdapter.items[urid_string]!!.associatedData = mutableListOf(
                            SearchResult(itemType = ItemType.LOADING_INDICATOR))
                        expand(ItemType.PLAYLIST, urid)

                        val paginator = library.getAll(Track::class, urid)
                        playlistTrackPaginators[urid] = paginator
                        // Only the first page of up to library.defaultMaxTracks tracks is
                        // requested here.
                        val paginatorResults = paginator.getMore(library.defaultMaxTracks)
                        // The empty associatedData list is what onBindViewHolder later casts and
                        // passes to AssociatedTrackViewHolder as its URID list.
                        children = paginatorResults.resources.map { track -> SearchResult(itemType = ItemType.INSET_SONG, data = track
                            , associatedData = mutableListOf<Any>() ) }

                        // Looks up the loading row's stored position and removes it before the
                        // real children replace the placeholder.
                        removeLoadingIndicator()
                        this@StreamingServicePlaylistsAdapter.items[urid_string]!!.associatedData = children
                    }

                    // For an empty fetch, an INSET_NO_RESULT child is stored. By the check above,
                    // the next expansion of this playlist fetches again.
                    if(children.isEmpty()) {
                        this@StreamingServicePlaylistsAdapter.items[urid_string]!!.associatedData = mutableListOf(
                            SearchResult(itemType = ItemType.INSET_NO_RESULT, data = "INSET_NO_RESULT", associatedData = "")
                        )
                        expand(ItemType.PLAYLIST, urid)
                    } else {
                        expand(ItemType.PLAYLIST, urid)
                    }

                    // Clearing the entry lets a later tap on this playlist start a new job.
                    expandJobMap.remove(urid_string)
                    checkIfScreenFilledAndLoadMore()
                }
                expandJobMap[urid_string] = expandJob
            } else {
                seeMoreMutex.unlock()
            }
        }
    }

    fun addNewChildren(newTracks: List<SearchResult>, insertionPosition: Int) {
        // Each new row becomes (INSET_SONG, track URID string). A child whose data is not a Track
        // throws ClassCastException.
        val newTrackPositionPairs = newTracks.map { track -> Pair(ItemType.INSET_SONG, (track.data as Track).urid.toString() ) }.toMutableList()

        // Rows already at or after insertionPosition move down by newTracks.size. For example,
        // inserting 3 at position 5 moves the old row 5 to 8.
        this.recyclerViewItems.addAll(insertionPosition, newTrackPositionPairs)
        // Records each new row's position under topLevelOccurrenceNumber so later lookups by type
        // and id find it.
        newTrackPositionPairs.forEachIndexed { index, itemTypeIdPair ->
            this.addOrUpdateItemTypeIdToPosition(itemTypeIdPair, insertionPosition + index)
        }

        this.notifyItemRangeInserted(insertionPosition, newTrackPositionPairs.size)
    }

    fun clear() {
        // Replacing the map drops every playlist and its cached children, then
        // notifyDataSetChanged rebinds every row.
        items = mutableMapOf()
        notifyDataSetChanged()
    }

    fun addLoadingIndicator(insertionPosition: Int) {
        // The fixed id "LOADING_INDICATOR" means only one loading row is tracked at a time. The
        // position map entry set below overwrites any earlier one.
        this.recyclerViewItems.add(insertionPosition, Pair(ItemType.LOADING_INDICATOR, "LOADING_INDICATOR"))
        (this.items[this.expandedRow.urid?.toString()]?.associatedData as? MutableList<SearchResult>)?.add(
            SearchResult(itemType = ItemType.LOADING_INDICATOR)
        )
        // removeLoadingIndicator reads this entry back to find the row.
        this.itemTypeIdToPosition[Pair(ItemType.LOADING_INDICATOR, "LOADING_INDICATOR")] =
            mutableMapOf(this.topLevelOccurrenceNumber to insertionPosition)

        this.notifyItemInserted(insertionPosition)
    }

    fun removeLoadingIndicator() {
        // The !! calls throw if no loading row is registered, so this must follow an
        // addLoadingIndicator or an expand that shows a loading child.
        val position = this.itemTypeIdToPosition[Pair(ItemType.LOADING_INDICATOR, "LOADING_INDICATOR")]!![this.topLevelOccurrenceNumber]!!
        this.recyclerViewItems.removeAt(position)
        (this.items[this.expandedRow.urid?.toString()]?.associatedData as? MutableList<SearchResult>)?.remove(
            SearchResult(itemType = ItemType.LOADING_INDICATOR)
        )
        // Dropping the entry means a second call without a new indicator fails at the lookup
        // above.
        this.itemTypeIdToPosition.remove(Pair(ItemType.LOADING_INDICATOR, "LOADING_INDICATOR"))

        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The id is a playlist URID string for top-level rows and a track URID string for
        // INSET_SONG rows.
        val viewType = recyclerViewItems[position].first
        val recyclerViewId = recyclerViewItems[position].second
        val item = when(viewType) {
            ItemType.INSET_SONG -> this.getChildSong(recyclerViewId, viewType)!!
            // Placeholder rows have no stored SearchResult, so a throwaway one is built from the
            // view type.
            ItemType.INSET_NO_RESULT, ItemType.LOADING_INDICATOR -> SearchResult(itemType = viewType, data = viewType.name, associatedData = "")
            else -> items[recyclerViewId]!!
        }

        when(item.itemType) {
            // The row is marked expanded when its id matches the currently expanded playlist's
            // URID.
            ItemType.PLAYLIST -> {
                (holder as PlaylistViewHolder).bind(
                    item.data as StreamedPlaylist,
                    recyclerViewItems[position].second == this.expandedRow.urid?.toString(),
                    this.artworkProvider((item.data as StreamedPlaylist).urid)
                )
            }
            ItemType.INSET_SONG -> {
                (holder as AssociatedTrackViewHolder).bind(item.data as Track, item.associatedData as List<URID>)
            }
            // These view holders show fixed content and need no data.
            ItemType.NO_RESULT, ItemType.LOADING_INDICATOR, ItemType.INSET_NO_RESULT -> {}
            else -> {
                // Any other type in recyclerViewItems means the rows and items have gone out of
                // sync.
                throw Exception("Invalid item type for adapter")
            }
        }

    }



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        //Any holder accessed through notify will be provided the viewType that corresponds to the
        //value that you requested as the return value of getItemViewType
        val inflater = LayoutInflater.from(parent.context)
        // viewType is read as an ItemType ordinal. A value outside the enum's range makes
        // entries[viewType] throw.
        return when(ItemType.entries[viewType]) {
            ItemType.PLAYLIST -> {
                PlaylistViewHolder(
                    RowItemPlaylistBinding.inflate(inflater, parent, false),
                    this.onExpandPlaylistHandler
                )
            }
            ItemType.NO_RESULT -> {
                LibraryNoResultsViewHolder(
                    RowItemNoResultsBinding.inflate(inflater, parent, false),
                    app.tallelor.R.string.playlists_no_results
                )
            }
            ItemType.INSET_SONG -> {
                // Child tracks get the sub-category background and an extra start margin on the
                // artwork, so they look nested under their playlist.
                RowItemLibrarySongBinding.inflate(inflater, parent, false).apply {
                        this.root.setBackgroundResource(R.color.row_item_project_sub_category_background)
                        this.artworkView.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            marginStart = this@apply.root.context.resources.getDimensionPixelOffset(R.dimen.browser_sub_item_margin)
                        }
                } .let {
                    AssociatedTrackViewHolder(it, this.onPlayHandler, this.onMenuHandler, this.artworkProvider)
                }
            }
            // The inset no-results row uses the same sub-category background, with a message
            // specific to an expanded playlist.
            ItemType.INSET_NO_RESULT -> {
                RowItemNoResultsBinding.inflate(inflater, parent, false).apply {
                    this.root.setBackgroundResource(R.color.row_item_project_sub_category_background)
                } .let {
                    LibraryNoResultsViewHolder(it, R.string.expanded_playlists_no_results)
                }
            }
            // The loading row holder takes no callbacks.
            ItemType.LOADING_INDICATOR -> {
                RowItemLoadingBinding.inflate(inflater, parent, false).let {
                    LoadingIndicatorViewHolder(it)
                }
            }
            else -> throw IllegalStateException()
        }
    }
}
