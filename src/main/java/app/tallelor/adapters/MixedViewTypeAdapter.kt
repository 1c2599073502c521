/*
 * Keeps a RecyclerView of search results in three structures that must stay in step: an
 * insertion-ordered map of results by key, the ordered list of visible rows as item-type and id
 * pairs, and an index from each row key to its occurrence numbers and positions. updateItems and
 * addItems build rows from a SearchResultSet. expand and collapse splice a parent's child results
 * in directly below it and rebuild the index so positions match the row list. Project changes,
 * either pulled by updateRows or pushed through handleProjectAdded and handleProjectDeleted,
 * rewrite the project URID lists held on song results and notify only the rows whose state
 * changed. Only one row is expanded at a time, because expandedRow is a single field and expand
 * collapses any other expanded row first.
 */
package app.tallelor.adapters

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.model.SearchResultSet
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable

import java.util.stream.Collectors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Leaves onCreateViewHolder and onBindViewHolder to subclasses; this base keeps the row model and
 * makes the matching notify calls.
 */
abstract class MixedViewTypeAdapter:
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keyed by URID string for resources and by fixed names such as SONGS_TITLE or NO_RESULT for
     * headers and placeholders. The backing map keeps insertion order, and updateItems turns that
     * order into the row order. The reference is volatile because updateItems replaces the whole
     * map.
     */
    @Volatile
    var items: MutableMap<String, SearchResult> = mutableMapOf()

    // recyclerViewItems = ordered rows as Pair<ItemType, Id>
    // itemTypeIdToPosition = Pair<ItemType, Id> -> occurrence number -> position in recyclerview
    var recyclerViewItems: MutableList<Pair<ItemType, String>> = mutableListOf()
    /**
     * For example, if the same track sits as an INSET_SONG child at positions 5 and 9, its entry
     * is {1: 5, 2: 9}.
     */
    var itemTypeIdToPosition: MutableMap<Pair<ItemType, String>, MutableMap<Int, Int>> =
        mutableMapOf()

    // Occurrence number used to look up a top-level row
    val topLevelOccurrenceNumber = 1

    /**
     * Jobs keyed by item id; expand removes the entry for the id it has just expanded.
     */
    val expandJobMap = hashMapOf<String, Job>()

    // Expansion-related
    var expandedRow: ExpandedRow =
        ExpandedRow(false)

    // Lock for pagination
    val seeMoreMutex = Mutex()

    // For Rx
    val disposeBag = SafeCompositeDisposable()

    /**
     * Numbers occurrences from 1 in call order, so callers must register rows in ascending
     * position for occurrence n to mean the nth row with that key.
     */
    fun addOrUpdateItemTypeIdToPosition(key: Pair<ItemType, String>, value: Int) {
        // Repeated rows get the next occurrence number
        if (this.itemTypeIdToPosition.containsKey(key)) {
            // For a key already holding {1: 3, 2: 9}, the next occurrence number is 3.
            val nextKey = this.itemTypeIdToPosition[key]!!.keys.maxOrNull()!!.plus(1)
            this.itemTypeIdToPosition[key]!![nextKey] = value
        } else {
            // The first sighting of a key starts at occurrence 1, which is the number
            // topLevelOccurrenceNumber reads back.
            this.itemTypeIdToPosition[key] = mutableMapOf(1 to value)
        }
    }

    // Registers every row again in list order, so each key's occurrences follow the rows.
    private fun registerAllRows() {
        // Clearing first matters: otherwise the new positions would be added as further
        // occurrences after the stale ones.
        this.itemTypeIdToPosition.clear()
        for (i in 0 until this.recyclerViewItems.size) {
            addOrUpdateItemTypeIdToPosition(this.recyclerViewItems[i], i)
        }
    }

    /**
     * Replaces all content with a fresh result set and drops any expansion, because the old
     * children would no longer match the rows.
     */
    fun updateItems(resultSet: SearchResultSet) {
        this.expandedRow = ExpandedRow(false)
        this.items.clear()
        this.recyclerViewItems.clear()
        this.itemTypeIdToPosition.clear()

        if (resultSet.isEmpty) {
            // Special case to handle no results
            this.items["NO_RESULT"] =
                SearchResult(ItemType.NO_RESULT)
        } else {
            // Takes the map built by resultSetToItems as the new backing map.
            this.items = resultSetToItems(resultSet)
        }

        var currentPosition = 0
        // Positions follow map insertion order, so row i is the ith key of items and each key
        // appears once.
        this.items.forEach {
            val newItem = Pair(it.value.itemType, it.key)
            addOrUpdateItemTypeIdToPosition(newItem, currentPosition)
            this.recyclerViewItems.add(newItem)
            currentPosition += 1
        }
        this.notifyDataSetChanged()
    }

    /**
     * Appends a further page after the current rows without touching existing ones; an empty set
     * changes nothing.
     */
    suspend fun addItems(resultSet: SearchResultSet) {
        if (resultSet.isEmpty) {
            return
        }

        val currentListSize = this.recyclerViewItems.size
        val currentItemSize = this.items.size

        // Keys already present are dropped, so neither a result already listed nor a section title
        // such as SONGS_TITLE that is already shown is added twice. Example: with items A and B
        // present, a page holding B and C adds only C.
        val newItems = resultSetToItems(resultSet).filterKeys { !this.items.containsKey(it) }
        this.items.putAll(newItems)
        // New rows start after the whole current row list, which includes any expanded children,
        // so their positions are correct even while a row is expanded.
        var currentPosition = currentListSize
        newItems.forEach {
            val newItem = Pair(it.value.itemType, it.key)
            addOrUpdateItemTypeIdToPosition(newItem, currentPosition)
            this.recyclerViewItems.add(newItem)
            currentPosition += 1
        }
        // Only the appended block is announced, so rows already bound are not redrawn.
        this.notifyItemRangeInserted(currentListSize, newItems.size)
    }

    /**
     * Builds keyed rows in the section order songs, projects, artists, albums, playlists, with
     * every non-empty section except playlists led by a title row. All entries go into one map, so
     * a URID that appears in two sections keeps its first position and takes the later result.
     */
    private fun resultSetToItems(resultSet: SearchResultSet): MutableMap<String, SearchResult> {
        // Build LinkedHashMap
        val items: MutableMap<String, SearchResult> = mutableMapOf()

        if (resultSet.songs.isNotEmpty()) {
            items["SONGS_TITLE"] =
                SearchResult(ItemType.TITLE,
                R.string.search_song_results,
                    TitleType.SONGS_TITLE)
            // Song rows carry the URIDs of the projects that include the track.
            items.putAll(
                pairTracksAndProjects(
                    resultSet.songs,
                    ItemType.SONG
                )
            )
        }

        if (resultSet.projects.isNotEmpty()) {
            items["PROJECTS_TITLE"] =
                SearchResult(
                    ItemType.TITLE,
                    R.string.search_project_results,
                    TitleType.PROJECTS_TITLE)
            // Project rows start with an empty associated list.
            resultSet.projects.forEach {
                items[it.urid.toString()] =
                    SearchResult(
                        ItemType.PROJECT,
                        it,
                        mutableListOf<Project>()
                    )
            }
        }

        if (resultSet.artists.isNotEmpty()) {
            items["ARTISTS_TITLE"] =
                SearchResult(
                    ItemType.TITLE,
                    R.string.search_artist_results,
                    TitleType.ARTISTS_TITLE)
            // Artist and album rows start with an empty list, which expand later reads as the
            // row's children.
            resultSet.artists.forEach {
                items[it.urid.toString()] =
                    SearchResult(
                        ItemType.ARTIST,
                        it,
                        mutableListOf<Track>()
                    )
            }
        }

        if (resultSet.albums.isNotEmpty()) {
            items["ALBUMS_TITLE"] =
                SearchResult(
                    ItemType.TITLE,
                    R.string.search_album_results,
                    TitleType.ALBUMS_TITLE)
            resultSet.albums.forEach {
                items[it.urid.toString()] =
                    SearchResult(
                        ItemType.ALBUM,
                        it,
                        mutableListOf<Track>()
                    )
            }
        }

        if (resultSet.playlists.isNotEmpty()) {
            resultSet.playlists.forEach {
                items[it.urid.toString()] =
                    SearchResult(
                        ItemType.PLAYLIST,
                        it,
                        mutableListOf<SearchResult>()
                    )
            }
        }

        return items
    }

    /**
     * Rebinds the first row for the key so its selected state is redrawn; the key must be
     * registered, or the non-null assertions throw.
     */
    private fun updateSelectedTopLevelItem(itemType: ItemType, id: String) {
        val currentPosition = itemTypeIdToPosition[Pair(itemType, id)]!![topLevelOccurrenceNumber]
        notifyItemChanged(currentPosition!!)
    }

    /**
     * Removes the expanded row's children from the row list. Each child's key is built the same
     * way addChildren builds it. The row taken out is that key's lowest occurrence, which is the
     * earliest matching row, because rows are registered in list order.
     */
    fun collapse() {
        // Remove all of the children and update dereferences
        val songs = items[expandedRow.urid?.toString()]!!.associatedData as List<SearchResult>
        val removalList = mutableListOf<Int>()
        songs.forEach { item ->
            val key = when (item.itemType) {
                ItemType.INSET_SONG -> Pair(ItemType.INSET_SONG,
                (item.data as Track).urid.toString()
                )
                ItemType.INSET_PROJECT -> Pair(ItemType.INSET_PROJECT,
                    (item.data as Project).urid.toString()
                )
                ItemType.INSET_NO_RESULT -> Pair(ItemType.INSET_NO_RESULT,
                    ItemType.INSET_NO_RESULT.name
                )
                ItemType.LOADING_INDICATOR -> Pair(ItemType.LOADING_INDICATOR,
                    ItemType.LOADING_INDICATOR.name
                )
                else -> {
                    // A child type that has no known key aborts the collapse with an exception.
                    throw Exception("Invalid child type!")
                }
            }
            // Compute the row to delete (lowest # occurrence)
            val smallestInsetIndex = this.itemTypeIdToPosition[key]!!.keys.minOrNull()!!
            // These positions come from before any child is removed, since the index is rebuilt
            // only after the loop, so the first child's position is the start of the removed
            // block.
            val removalIndex = this.itemTypeIdToPosition[key]!![smallestInsetIndex]!!
            removalList.add(removalIndex)
            this.itemTypeIdToPosition[key]!!.remove(smallestInsetIndex)
            if (this.itemTypeIdToPosition[key]!!.isEmpty()) {
                this.itemTypeIdToPosition.remove(key)
            }
            // List.remove drops the first element equal to the key, which matches the
            // lowest-occurrence row taken above.
            this.recyclerViewItems.remove(key)
        }

        // Update the rest of the map dereferences with the new values
        registerAllRows()

        // This is a continuous range
        this.notifyItemRangeRemoved(removalList[0], removalList.size)

        // Deselect previous item
        updateSelectedTopLevelItem(this.expandedRow.itemType!!, this.expandedRow.urid!!.toString())
        // Cleared only after the parent row is notified, because that call reads the expanded
        // row's type and URID.
        this.expandedRow.clear()
    }

    /**
     * Inserts child rows at startPosition. Placeholder and loading rows have no URID, so their
     * type name serves as id; several of them can share one key and are told apart only by
     * occurrence number.
     */
    private fun addChildren(startPosition: Int, childList: List<SearchResult>) {
        val genericList = childList.map {
            val childId = when (it.itemType) {
                ItemType.INSET_SONG -> (it.data as Track).urid.toString()
                ItemType.INSET_PROJECT -> (it.data as Project).urid.toString()
                ItemType.INSET_NO_RESULT,
                ItemType.LOADING_INDICATOR,
                ItemType.NO_RESULT  -> it.itemType.name
                else -> {
                    throw Exception("Invalid child type!")
                }
            }
            Pair(it.itemType, childId)
        }
        this.recyclerViewItems.addAll(startPosition, genericList)

        // Every row from startPosition onward has moved, so all rows are registered again in order. For example,
        // with the parent at 4 and three children, rows 5 to 7 are inserted and the old row 5 is
        // registered at 8.
        registerAllRows()

        this.notifyItemRangeInserted(startPosition, childList.size)
    }

    /**
     * Expands one parent. Collapsing a different expanded row first leaves a single block of
     * children and makes the parent position read below reflect the removal. Example: A at 2 with
     * children at 3 to 5 and B at 6; expanding B removes rows 3 to 5, B moves to 3, and its
     * children go in at 4.
     */
    fun expand(itemType: ItemType, urid: URID) {
        val itemId = urid.toString()
        // If another row is expanded, collapse it first
        if (expandedRow.isExpanded && expandedRow.urid != urid) {
            this.collapse()
        }
        this.expandedRow =
            ExpandedRow(
                true,
                itemType,
                urid
            )
        // The parent must be in items, and its associated data is used as the child list.
        val songs = this.items[itemId]!!.associatedData as MutableList<SearchResult>
        // Magic number: there can be multiple occurrences of the parent in the list. Indexes
        // through the occurrences rather than hardcoding start offset
        val offset = this.itemTypeIdToPosition[Pair(itemType, itemId)]!![topLevelOccurrenceNumber]
        // The children go in directly below the parent's first row.
        this.addChildren(offset!!.plus(1), songs)
        // Select previous item
        updateSelectedTopLevelItem(itemType, itemId)
        // Remove this job from the map
        this.expandJobMap.remove(itemId)
    }

    /**
     * Empties all three structures and the expansion state together, so getItemCount returns zero
     * and the index matches the empty row list.
     */
    fun clearRecyclerViewContents() {
        this.items.clear()
        this.recyclerViewItems.clear()
        this.itemTypeIdToPosition.clear()
        this.expandedRow.clear()
        notifyDataSetChanged()
    }

    /**
     * Reconciles every song result with the current projects and notifies rows whose project state
     * changed between none and some. It runs as a coroutine on the main dispatcher, so it returns
     * before the work is done.
     */
    fun updateRows() {
        // Update the project lists associated with song rows to show which songs have submixes
        // Get list of updated songs
        GlobalScope.launch(Dispatchers.Main) {
            val projects = MainComponent.resourceManager.get(AppScope.TALLELOR).getAll(Project::class)
            // Maps each project's first track id to that project's URID. When several projects
            // share a first track, toMap keeps the last, so this pass gives a song at most one
            // project URID.
            val songsToURIDs = projects.map { Pair(it.tracks[0].toString(), it.urid) }.toMap()
            val updatedSongs = songsToURIDs.keys
            // i is the index into the key order; the row position to notify comes from itemTypeIdToPosition.
            for (i in 0 until items.size) {
                // Handle add/remove top-level song rows
                val searchItem = items[items.keys.toTypedArray()[i]]
                if (searchItem != null && searchItem.itemType == ItemType.SONG) {
                    val songId = (searchItem.data as Resource).urid.toString()
                    // Only an empty list is filled and only a non-empty list is cleared, so rows
                    // whose state has not changed are not rebound.
                    if (updatedSongs.contains(songId)) {
                        if ((searchItem.associatedData as MutableList<URID>).isEmpty()) {
                            ((items[songId]?.associatedData as MutableList<URID>).add(songsToURIDs[songId]!!))
                            // A song key appears once at top level, so occurrence 1 is its row.
                            notifyItemChanged(itemTypeIdToPosition[Pair(ItemType.SONG, songId)]!![topLevelOccurrenceNumber]!!)
                        }
                    }
                    if (!updatedSongs.contains(songId)) {
                        if ((searchItem.associatedData as MutableList<URID>).isNotEmpty()) {
                            (items[songId]?.associatedData as MutableList<URID>).clear()
                            notifyItemChanged(itemTypeIdToPosition[Pair(ItemType.SONG, songId)]!![topLevelOccurrenceNumber]!!)
                        }
                    }
                }
            }
            // Handle add/remove child song rows
            items.forEach {
                val item = it.value
                if (listOf(
                        ItemType.ARTIST,
                        ItemType.ALBUM,
                        ItemType.PLAYLIST
                ).contains(item.itemType)) {
                    val songs = item.associatedData as MutableList<SearchResult>
                    // Counts how often a track has appeared so far among this parent's children.
                    // INSET_SONG rows are registered in list order, so the nth appearance is
                    // occurrence n in the index. Example: a playlist with the track at children 0
                    // and 4 notifies occurrences 1 and 2.
                    val occurrenceCounter = mutableMapOf<String, Int>()
                    songs.forEach {
                        if (it.data is Track) {
                            val trackId = (it.data as Track).urid.toString()
                            if (occurrenceCounter.containsKey(trackId)) {
                                occurrenceCounter[trackId] = occurrenceCounter[trackId]!!.plus(1)
                            } else {
                                occurrenceCounter[trackId] = 1
                            }
                            var updated = false
                            if (updatedSongs.contains(trackId)) {
                                if ((it.associatedData as MutableList<URID>).isEmpty()) {
                                    ((it.associatedData as MutableList<URID>).add(songsToURIDs[trackId]!!))
                                    updated = true
                                }
                            }
                            if (!updatedSongs.contains(trackId)) {
                                if ((it.associatedData as MutableList<URID>).isNotEmpty()) {
                                    (it.associatedData as MutableList<URID>).clear()
                                    updated = true
                                }
                            }
                            // Only the expanded parent's children are on screen, so changes under
                            // other parents update the data alone.
                            if (updated && expandedRow.isExpanded) {
                                if (expandedRow.urid?.toString() == (item.data as Resource).urid.toString()) {
                                    notifyItemChanged(itemTypeIdToPosition[Pair(
                                        ItemType.INSET_SONG,
                                        trackId
                                    )]!![occurrenceCounter[trackId]!!]!!)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Records a new project URID for track id and rebinds the affected rows, switching to the main
     * dispatcher before touching the maps or notifying.
     */
    suspend fun handleProjectAdded(id: String, urid: URID): Unit {
        withContext(Dispatchers.Main) {
            // Top-level song row
            val topLevelSearchItemToUpdate = items[id]
            // Update the items Map
            topLevelSearchItemToUpdate?.let {
                // Update the project list associated with the Track
                val submixList = topLevelSearchItemToUpdate.associatedData as MutableList<URID>
                submixList.add(urid)
                // Notify the change
                val topLevelUpdatePosition = itemTypeIdToPosition[Pair(ItemType.SONG, id)]!![topLevelOccurrenceNumber]
                notifyItemChanged(topLevelUpdatePosition!!)
            }

            // Child song rows
            val childKey = Pair(ItemType.INSET_SONG, id)
            // Child lists are changed only when an inset row for this track is registered, that
            // is, when the track is listed under the expanded parent; the expanded parent must
            // then be in items.
            if (this@MixedViewTypeAdapter.itemTypeIdToPosition.containsKey(childKey)) {
                val expandedParent = this@MixedViewTypeAdapter.items[expandedRow.urid?.toString()]!!
                val expandedChildren = expandedParent.associatedData as MutableList<SearchResult>
                this@MixedViewTypeAdapter.items.forEach {
                    val item = it.value
                    // Only search for track ID on certain parent types at the child level
                    if (listOf(
                            ItemType.ARTIST,
                            ItemType.ALBUM,
                            ItemType.PLAYLIST
                    ).contains(item.itemType)) {
                        val children = item.associatedData as MutableList<SearchResult>
                        // Occurrence numbers start at 1 to match the index and advance only for
                        // matches in the visible list.
                        var occurrenceCount = 1
                        val isInsetList = children == expandedChildren
                        for (child in children) {
                            if (child.data is Track) {
                                if ((child.data as Track).urid.toString() == id) {
                                    // Update the state record for the item
                                    (child.associatedData as MutableList<URID>).add(urid)
                                    // If the child is currently visible, notify the view
                                    if (isInsetList) {
                                        // The nth visible match of the track is the nth INSET_SONG
                                        // row with this id.
                                        val updatePosition = itemTypeIdToPosition[childKey]!![occurrenceCount]!!
                                        notifyItemChanged(updatePosition)
                                        occurrenceCount++
                                    }
                                    // Assumes one-level logic, if the item_type is not playlist
                                    // then there is only one instance of the track
                                    if (item.itemType != ItemType.PLAYLIST) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears all project URIDs for track id on the top-level row and on matching child results,
     * then rebinds the visible rows. Unlike handleProjectAdded, it runs on the caller's thread.
     */
    fun handleProjectDeleted(id: String) {
        // Top-level song row
        val topLevelSearchItemToUpdate = items[id]
        // Update the items Map
        topLevelSearchItemToUpdate?.let {
            // Update the project list associated with the Track
            val submixList = topLevelSearchItemToUpdate.associatedData as MutableList<URID>
            submixList.clear()
            // Notify the change
            val topLevelUpdatePosition = itemTypeIdToPosition[Pair(ItemType.SONG, id)]!![topLevelOccurrenceNumber]
            notifyItemChanged(topLevelUpdatePosition!!)
        }

        // Child song rows
        val childKey = Pair(ItemType.INSET_SONG, id)
        if (this@MixedViewTypeAdapter.itemTypeIdToPosition.containsKey(childKey)) {
            this@MixedViewTypeAdapter.items.forEach {
                val item = it.value
                // Only search for track ID on certain parent types at the child level
                if (listOf(
                        ItemType.ARTIST,
                        ItemType.ALBUM,
                        ItemType.PLAYLIST
                    ).contains(item.itemType)) {
                    val children = item.associatedData as MutableList<SearchResult>
                    for (child in children) {
                        if (child.data is Track && (child.data as Track).urid.toString() == id) {
                            // Update the state record for the item
                            (child.associatedData as MutableList<URID>).clear()
                            // Assumes one-level logic, if the item_type is not playlist
                            // then there is only one instance of the track
                            if (item.itemType != ItemType.PLAYLIST) {
                                break
                            }
                        }
                    }
                }
            }
            // Visible rows are notified in a separate pass over the expanded parent's children,
            // numbering matches from 1 so that the nth match reaches occurrence n in the index.
            val expandedParent = this@MixedViewTypeAdapter.items[expandedRow.urid?.toString()]!!
            val expandedChildren = expandedParent.associatedData as MutableList<SearchResult>
            var occurrenceCount = 1
            expandedChildren.forEach { track ->
                if (track.data is Track && (track.data as Track).urid.toString() == id) {
                    val updatePosition = itemTypeIdToPosition[childKey]!![occurrenceCount]!!
                    notifyItemChanged(updatePosition)
                    occurrenceCount++
                }
            }
        }
    }

    /**
     * Counts top-level results plus the expanded row's children, which equals the row list's size
     * once addChildren has inserted them. Example: 10 results with a 3-child parent expanded gives
     * 13.
     */
    override fun getItemCount(): Int {
        val expandCorrection : Int
        if (this.expandedRow.isExpanded) {
            // Only the size of the child list is used here.
            val songs = items[expandedRow.urid?.toString()]!!.associatedData as List<Track>
            expandCorrection = songs.size
        } else {
            expandCorrection = 0
        }
        return items.size + expandCorrection
    }

    /**
     * Ids are positions, so a row's id changes whenever rows before it are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The view type is the ItemType ordinal, so each ItemType maps to exactly one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return recyclerViewItems[position].first.ordinal
    }

    /**
     * Finds a child of the expanded row by URID string, reading it as a track for INSET_SONG and
     * as a project otherwise. For a match, it attaches the URIDs of projects whose first track is
     * childId. It returns null when no child matches.
     */
    @Throws(InterruptedException::class)
    fun getChildSong(childId: String, itemType: ItemType): SearchResult? {
        val searchItem = items[expandedRow.urid?.toString()]!!
        val songs = searchItem.associatedData as MutableList<SearchResult>
        // runBlocking makes the calling thread wait until all projects are loaded.
        val projects = runBlocking {
            return@runBlocking TallelorKitComponent.resourceManager
                .getProvider(ResourceProvider::class, AppScope.TALLELOR)
                .getAll(Project::class)
        }
        songs.forEach { song ->
            val id = if (itemType == ItemType.INSET_SONG) {
                (song.data as Track).urid.toString()
            } else {
                (song.data as Project).urid.toString()
            }
            if (id == childId) {
                // Attach the projects whose first track is this child
                projects.forEach {
                    if ((it.tracks[0]).toString() == childId) {
                        (song.associatedData as MutableList<URID>).add(it.urid)
                    }
                }
                return song
            }
        }
        return null
    }

    companion object {
        /**
         * Builds song rows keyed by URID string in the order of songs, pairing each song with
         * every project whose track list contains it at any position. The project lookup runs
         * inside runBlocking, so the caller waits. Example: with P1 holding tracks t1 and t2 and
         * P2 holding t2, t2 gets P1 and P2 and t1 gets P1.
         */
        fun pairTracksAndProjects(
            songs: List<Track>,
            songType: ItemType
        ): MutableMap<String, SearchResult> {
            val returnMap: MutableMap<String, SearchResult> = mutableMapOf()
            return runBlocking {
                val projects = TallelorKitComponent.resourceManager
                    .getProvider(ResourceProvider::class, AppScope.TALLELOR)
                    .getAll(Project::class)

                // One-to-many results from song to projects
                songs.forEach { song ->
                    returnMap[song.urid.toString()] =
                        SearchResult(songType,
                            song,
                            projects.stream()
                                .filter { it.tracks.contains(song.urid) }
                                .map { it.urid }
                                // Collect into a list of project URIDs
                                .collect(Collectors.toList())
                        )
                }
                (returnMap)
            }
        }
    }
}
