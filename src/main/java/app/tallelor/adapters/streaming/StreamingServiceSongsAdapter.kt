/*
 * Shows streaming-service search results in a RecyclerView, one row per entry of an
 * insertion-ordered map from string key to SearchResult, where a row is a song, a no-results
 * message or a loading spinner. The map's iteration order is the row order, so position lookups
 * walk its keys. getItemViewType passes the item type's ordinal to onCreateViewHolder, which turns
 * it back into a holder. Paging callers append rows through addLoadingIndicator and addItems,
 * while updateItems swaps in a whole map by display mode. Song rows carry a mutable list of
 * project URIDs that updateRows and the project handlers keep in step with stored projects, inside
 * coroutines on the main dispatcher.
 */
package app.tallelor.adapters.streaming

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.adapters.LoadingIndicatorViewHolder
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.library.LibraryNoResultsViewHolder
import app.tallelor.databinding.RowItemLibrarySongBinding
import app.tallelor.databinding.RowItemLoadingBinding
import app.tallelor.databinding.RowItemNoResultsBinding
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.component.artwork.ArtworkViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class StreamingServiceSongsAdapter(
    private val onPlayHandler: (song: Track, urids: List<URID>, allowOpenProject: Boolean) -> Unit,
    private val onMenuHandler: (data: AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
    private val library: StreamingServiceLibrary<*, *>,
    private val createArtworkVMProvider: (URID) -> ArtworkViewModel
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CoroutineScope {
    /**
     * Launched work runs on the main thread, where RecyclerView notifications belong; the
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
    /**
     * updateRows looks rows up by a track's URID identifier, so song row keys are expected to
     * equal those identifiers.
     */
    var items: LinkedHashMap<String, SearchResult> = linkedMapOf()
        private set
    /**
     * updateItems assigns these maps by reference, so later addItems and handler calls mutate
     * whichever map is showing. displayMode and the map it selects must be set before updateItems
     * runs, or lateinit access throws.
     */
    lateinit var fullLibraryItems: LinkedHashMap<String, SearchResult>
    lateinit var filteredItems: LinkedHashMap<String, SearchResult>

    lateinit var displayMode: DisplayMode
    /**
     * Assigns a new empty map, so a filtered or full map that was showing keeps its contents.
     */
    fun clear() {
        items = linkedMapOf()
        notifyDataSetChanged()
    }
    fun addLoadingIndicator() {
        // Putting an existing key again replaces its value but keeps its original position; a new
        // key is appended as the last row.
        val isNew = !items.containsKey("LOADING_INDICATOR")
        items["LOADING_INDICATOR"] = SearchResult(ItemType.LOADING_INDICATOR)
        if (isNew) notifyItemInserted(items.size - 1) else notifyItemChanged(items.size - 1)
    }
    /**
     * Drops any loading row and appends newItems. With oldCount 10 and three new items, it
     * notifies a change at 10 and inserts 2 rows at 10; with no new items, it notifies a removal
     * at 10. The counts come from newItems.size, so a key already in items replaces its row in
     * place instead of adding one.
     */
    fun addItems(newItems: LinkedHashMap<String, SearchResult>) {
        val oldCount = items.size
        val newCount = newItems.size
        items.remove("LOADING_INDICATOR")
        items.putAll(newItems)
        if (newCount > 0) {
            notifyItemChanged(oldCount) // remove loading Indicator.
        }
        if (newCount > 1) {
            notifyItemRangeInserted(oldCount, newCount - 1)
        }
        if (newCount == 0) {
            notifyItemRemoved(oldCount)
        }
    }

    fun updateItems() {
        items = if (displayMode == DisplayMode.FILTERED) {
            filteredItems
        } else {
            fullLibraryItems
        }
        // The notification is posted through launch on the main dispatcher rather than made
        // inline.
        launch { notifyDataSetChanged() }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * keys.toList() copies every key on each call, so a lookup costs time linear in the row count.
     */
    override fun getItemViewType(position: Int): Int {
        val key = items.keys.toList()[position]
        val item = items[key]!!
        return item.itemType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val key = items.keys.toList()[position]
        val item = items[key]!!
        when (item.itemType) {
            ItemType.SONG -> {
                val song = item.data as Track
                // Holds URIDs of projects whose first track is this song, as filled by updateRows
                // and handleProjectAdded.
                val urids = item.associatedData as MutableList<URID>
                (holder as AssociatedTrackViewHolder).bind(song, urids)
            }
            ItemType.NO_RESULT -> {}
            ItemType.LOADING_INDICATOR -> {}
            else -> throw IllegalStateException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val layoutInflater = LayoutInflater.from(context)
        // Item types other than SONG, LOADING_INDICATOR and NO_RESULT have no layout and throw
        // here, as they do in onBindViewHolder.
        val itemType = ItemType.entries[viewType]
        return when (itemType) {
            ItemType.SONG -> {
                val binding = RowItemLibrarySongBinding.inflate(layoutInflater, parent, false)
                AssociatedTrackViewHolder(binding, onPlayHandler, onMenuHandler, createArtworkVMProvider)
            }
            ItemType.LOADING_INDICATOR -> {
                val binding = RowItemLoadingBinding.inflate(layoutInflater, parent, false)
                LoadingIndicatorViewHolder(binding)
            }
            ItemType.NO_RESULT -> {
                val binding = RowItemNoResultsBinding.inflate(layoutInflater, parent, false)
                LibraryNoResultsViewHolder(
                    binding,
                    library.noResultMessageId
                )
            }
            else -> {
                throw IllegalStateException()
            }
        }
    }

    /**
     * Reconciles each row's project list with the projects stored in the TALLELOR app scope,
     * notifying only rows that change.
     */
    fun updateRows() {
        launch {
            val resourceProvider = MainComponent.resourceManager.get(AppScope.TALLELOR)
            val projects = resourceProvider.getAll(Project::class)
            // Maps each project's first track identifier to the project's URID. Every project must
            // have at least one track, and if two projects share a first track, the later one
            // wins. Example: project U1 starting with track "t1" gives {"t1" to U1}.
            val uridMap = projects.map { it.tracks[0].identifier to it.urid }.toMap()
            val projectSongIdentifiers = uridMap.keys
            // Rows with null data are skipped. The lookup items[trackIdentifier] relies on the row
            // key equalling its track's identifier; a row keyed otherwise yields null and the cast
            // throws.
            for (i in 0 until items.size) {
                val key = items.keys.toList()[i]
                val item = items[key]
                if (item != null) {
                    val data = item.data
                    if (data != null) {
                        val track = (data as Resource)
                        val trackIdentifier = track.urid.identifier
                        if (projectSongIdentifiers.contains(trackIdentifier)) {
                            // A row "t1" with an empty list gains U1; a row already holding URIDs
                            // is left as it is, even if they differ.
                            if ((item.associatedData as MutableList<*>).isEmpty()) {
                                val trackResults = items[trackIdentifier]
                                (trackResults?.associatedData as MutableList<URID>).add(uridMap[trackIdentifier]!!)
                                notifyItemChanged(i)
                            }
                        }
                        // A row "t2" whose track starts no project has its whole list emptied.
                        if (!projectSongIdentifiers.contains(trackIdentifier)) {
                            if ((item.associatedData as MutableList<*>).isNotEmpty()) {
                                val trackResults = items[trackIdentifier]
                                (trackResults?.associatedData as MutableList<URID>).clear()
                                notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no row has key id; otherwise appends urid to that row's list and redraws
     * the row.
     */
    fun handleProjectAdded(id: String, urid: URID) {
        launch {
            if (items.containsKey(id)) {
                val item = items[id]!!
                val ids = item.associatedData as MutableList<URID>
                ids.add(urid)
                notifyItemChanged(items.keys.toList().indexOf(id))
            }
        }
    }

    /**
     * Empties the row's whole list rather than removing one URID, and does nothing when id is not
     * a row key.
     */
    fun handleProjectDeleted(id: String) {
        launch {
            if (items.containsKey(id)) {
                val item = items[id]!!
                val ids = item.associatedData as MutableList<URID>
                ids.clear()
                notifyItemChanged(items.keys.toList().indexOf(id))
            }
        }
    }

}
