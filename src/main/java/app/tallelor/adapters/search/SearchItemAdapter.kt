/*
 * Shows search results from one of four search providers as a mixed list of song, project, artist,
 * album, title, back and no-result rows. Row data lives in the inherited items map, keyed by
 * string id. recyclerViewItems gives each position its (type, id) pair, and itemTypeIdToPosition
 * maps those pairs back to positions; recreateLookups rebuilds both from items. A title row's
 * show-all action first snapshots this state with saveRecyclerViewContents, then showAll replaces
 * the list with a back row plus one category's results, and goBackToPreviousResults restores the
 * snapshot. Artist and album taps either push a new track list page or fall back to expanding
 * child rows in place, with duplicate expansions held off through expandJobMap and seeMoreMutex.
 */
package app.tallelor.adapters.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.ExpandedRow
import app.tallelor.adapters.MixedViewTypeAdapter
import app.tallelor.adapters.TitleType
import app.tallelor.adapters.library.AssociatedTrackViewHolder
import app.tallelor.adapters.library.AssociatedTracksAdapter
import app.tallelor.adapters.library.LibraryAlbumsViewHolder
import app.tallelor.adapters.library.LibraryArtistsViewHolder
import app.tallelor.adapters.library.LibraryBackViewHolder
import app.tallelor.adapters.library.LibraryNoResultsViewHolder
import app.tallelor.adapters.library.LibraryTitleViewHolder
import app.tallelor.adapters.project.ProjectItemViewHolder
import app.tallelor.databinding.RowItemBackButtonBinding
import app.tallelor.databinding.RowItemCategoryAlbumBinding
import app.tallelor.databinding.RowItemCategoryArtistBinding
import app.tallelor.databinding.RowItemLibrarySongBinding
import app.tallelor.databinding.RowItemNoResultsBinding
import app.tallelor.databinding.RowItemProjectSongBinding
import app.tallelor.databinding.RowItemTitleBinding
import app.tallelor.fragments.page.ListPage
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.MusicCatalog
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.device.query.DeviceAlbumQuery
import app.tallelor.kit.libraries.device.query.DeviceArtistQuery
import app.tallelor.kit.libraries.device.query.DevicePlaylistQuery
import app.tallelor.kit.libraries.device.query.DeviceTrackQuery
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchMode
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.SearchProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.paginator.AssociatedTracksPaginator
import app.tallelor.kit.storage.paginator.AutoRepositoryRollingPaginator
import app.tallelor.kit.storage.paginator.RepositoryRollingPaginator
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.controls.PushPopNavigator
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import io.reactivex.Observable
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Identifies one row as its item type plus its key in items; every entry of recyclerViewItems and
 * every key of the position lookup has this shape.
 */
private typealias ItemTypeID = Pair<ItemType, String>

/**
 * The adapter is its own CoroutineScope over the given context, so every launch in the handlers
 * below runs in that context. locateFileDialog is passed inverted to song rows when they are
 * bound.
 */
class SearchItemAdapter(
    private val getSearchMode: () -> SearchMode,
    private val onPlayHandler: (track: Track, associatedProjects: List<URID>, songsOnly: Boolean) -> Unit,
    private val onMenuHandler: (data: AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
    internal val enterShowAll: () -> Unit,
    internal val trackPaginatorProvider: suspend () -> List<Paginator2<Any, Track>>,
    internal val projectsPaginatorProvider: suspend () -> List<Paginator2<Any, Project>>,
    internal val artistsPaginatorProvider: suspend () -> List<Paginator2<Any, Artist>>,
    internal val albumsPaginatorProvider: suspend () -> List<Paginator2<Any, Album>>,
    private val pushPage: (page: PushPopNavigator.Page) -> Unit,
    private val projectProvider: Observable<Optional<ProjectLibrary>>,
    private val onBackClicked: () -> Unit,
    private val asItem: suspend (Project) -> ProjectItemViewModel,
    private val locateFileDialog: Boolean,
    private val artworkProvider: (URID) -> ArtworkViewModel,
    override val coroutineContext: CoroutineContext,
) : MixedViewTypeAdapter(), CoroutineScope {
    // Calls getSearchMode on every read, so searchProvider always follows the caller's current
    // mode rather than the mode at construction.
    val searchMode: SearchMode
        get() = getSearchMode()

    // Holds a copy of items taken by saveRecyclerViewContents, so clearing the live map in showAll
    // leaves this snapshot unchanged.
    @Volatile
    private var previousItems: Map<String, SearchResult> = mutableMapOf()

    // These three fields complete the snapshot: the row order, the type-and-id to position lookup,
    // and the expanded row. ExpandedRow(false) starts with nothing expanded.
    private val previousRecyclerViewItems: MutableList<ItemTypeID> = mutableListOf()
    private var previousItemTypeIdToPosition: Map<ItemTypeID, MutableMap<Int, Int>> = mutableMapOf()
    private var previousExpandedRow: ExpandedRow = ExpandedRow(false)

    // Providers are looked up once, when the adapter is built. Each lookup is cast to
    // SearchProvider, so a resource that does not implement it makes construction fail with
    // ClassCastException.
    private val searchModeToProvider = mapOf(
        SearchMode.DEVICE to MainComponent.resourceManager.get(AppScope.DEVICE) as SearchProvider,
        SearchMode.PROJECTS to MainComponent.resourceManager.get(AppScope.TALLELOR) as SearchProvider,
        SearchMode.APPLE_MUSIC to MainComponent.resourceManager.get(AppScope.APPLE_MUSIC) as SearchProvider,
        SearchMode.SPOTIFY to MainComponent.resourceManager.get(AppScope.SPOTIFY) as SearchProvider,
    )
    // Throws NullPointerException if the current mode is not one of the four keys above.
    val searchProvider get() = searchModeToProvider[searchMode]!!

    // Runs inside launch because the paginator providers and showAll suspend. The snapshot has to
    // be taken before showAll, because showAll clears items and the expanded row. enterShowAll
    // runs only after the new rows are in place.
    private val onShowAll:(titleType: TitleType) -> Unit = {
        launch {
            saveRecyclerViewContents()
            when (it) {
                TitleType.SONGS_TITLE -> {
                    showAll(ItemType.SONG, trackPaginatorProvider())
                }

                TitleType.PROJECTS_TITLE -> {
                    showAll(ItemType.PROJECT, projectsPaginatorProvider())
                }

                TitleType.ARTISTS_TITLE -> {
                    showAll(ItemType.ARTIST, artistsPaginatorProvider())
                }

                TitleType.ALBUMS_TITLE -> {
                    showAll(ItemType.ALBUM, albumsPaginatorProvider())
                }
            }
            enterShowAll()
        }
    }

    // A device-scoped artist, while the provider is a MusicCatalog, opens a new page listing the
    // catalog's tracks filtered to that artist. The paginator is wrapped with projectProvider so
    // each track row can carry its associated projects. Any other artist falls back to inline
    // expansion.
    private val onArtistSelected: suspend (URID) -> Unit = { item: URID ->
        if (item.scope == AppScope.DEVICE && this.searchProvider is MusicCatalog<*, *, *, *>) {
            // Generic type arguments are erased at runtime, so this cast checks only that the
            // provider is a MusicCatalog, not its query types.
            @Suppress("UNCHECKED_CAST")
            val catalog = this.searchProvider as MusicCatalog<DeviceTrackQuery, DeviceArtistQuery, DeviceAlbumQuery, DevicePlaylistQuery>
            // The lambda narrows each track query to the tapped artist's identifier before the
            // store is paged.
            val newPaginator = AutoRepositoryRollingPaginator(catalog.trackStore) { query ->
                query.artistId(item.identifier)
            }
            val wrappedPaginator = AssociatedTracksPaginator(newPaginator, projectProvider)
            val adapter = AssociatedTracksAdapter(
                paginator = wrappedPaginator,
                onPlayHandler = onPlayHandler,
                onMenuHandler = onMenuHandler,
                createArtworkVMProvider = artworkProvider
            )
            pushPage(ListPage(adapter))
        } else {
            this.onArtistSelectedOLD(item)
        }
    }

    // Same flow as onArtistSelected, but the track query is narrowed by album identifier instead
    // of artist identifier.
    private val onAlbumSelected: suspend (URID) -> Unit = { item: URID ->
        if (item.scope == AppScope.DEVICE && this.searchProvider is MusicCatalog<*, *, *, *>) {
            @Suppress("UNCHECKED_CAST")
            val catalog = this.searchProvider as MusicCatalog<DeviceTrackQuery, DeviceArtistQuery, DeviceAlbumQuery, DevicePlaylistQuery>
            val newPaginator = AutoRepositoryRollingPaginator(catalog.trackStore) { query ->
                query.albumId(item.identifier)
            }
            val wrappedPaginator = AssociatedTracksPaginator(newPaginator, projectProvider)
            val adapter = AssociatedTracksAdapter(
                paginator = wrappedPaginator,
                onPlayHandler = onPlayHandler,
                onMenuHandler = onMenuHandler,
                createArtworkVMProvider = artworkProvider
            )
            pushPage(ListPage(adapter))
        } else {
            this.onAlbumSelectedOLD(item)
        }
    }

    // A URID whose string is already a key in expandJobMap is ignored, so repeated taps never
    // start a second expansion for it. Tapping the currently expanded artist collapses it instead
    // of expanding it again.
    @Deprecated("Implement a new mechanism to push a paginator in recycler view, please re-use existing classes 'PaginatedPageRecyclerViews'")
    private val onArtistSelectedOLD: suspend (URID) -> Unit = { item: URID ->
        if (!expandJobMap.containsKey(item.toString())) {
            if (expandedRow.urid != item) {
                val job = launch { expandArtist(item) }
                expandJobMap[item.toString()] = job
            } else {
                // The mutex keeps this collapse from overlapping other work that takes
                // seeMoreMutex.
                seeMoreMutex.lock()
                collapse()
                seeMoreMutex.unlock()
            }
        }
    }

    @Deprecated("Migrate away from this")
    private val onAlbumSelectedOLD: suspend (URID) -> Unit = { item: URID ->
        if (!expandJobMap.containsKey(item.toString())) {
            if (expandedRow.urid != item) {
                // Album expansion runs on Dispatchers.Main, while artist expansion runs in the
                // adapter's own context.
                val job = launch(Dispatchers.Main) { expandAlbum(item) }
                expandJobMap[item.toString()] = job
            } else {
                seeMoreMutex.lock()
                collapse()
                seeMoreMutex.unlock()
            }
        }
    }

    @Deprecated("Use artist store with a query + paginator")
    internal suspend fun expandArtist(urid: URID) {
        searchProvider.expandArtist(urid, items)
        expand(ItemType.ARTIST, urid)
    }

    @Deprecated("Migrate away from this")
    internal suspend fun expandAlbum(urid: URID) {
        searchProvider.expandAlbum(urid, items)
        expand(ItemType.ALBUM, urid)
    }

    // Reads only the first paginator in the list, so an empty list throws
    // IndexOutOfBoundsException. Songs are paired with their projects through
    // pairTracksAndProjects. Artists, albums and projects are keyed by their URID string with an
    // empty associated list; if two share a URID, associate keeps the last one. Any other type
    // throws Error.
    private fun <T : Resource> prepareHomogeneousSearchResults(
        typeOfResource: ItemType,
        listOfPaginators: List<Paginator2<Any, T>>
    ): Map<String, SearchResult> {
        val allItems: List<T> = listOfPaginators[0].toList()
        return when (typeOfResource) {
            ItemType.SONG -> {
                @Suppress("UNCHECKED_CAST")
                (pairTracksAndProjects(
                    allItems as List<Track>, typeOfResource
                ))
            }

            ItemType.ARTIST, ItemType.ALBUM, ItemType.PROJECT -> {
                allItems.associate {
                    it.urid.toString() to SearchResult(
                        typeOfResource,
                        it,
                        mutableListOf<Any>()
                    )
                }
            }

            else -> {
                throw Error("Specified search type not allowed")
            }
        }
    }


    internal fun saveRecyclerViewContents() {
        // snapshot the current state so goBackToPreviousResults can restore it
        previousItems = items.toMutableMap()
        previousRecyclerViewItems.clear()
        previousRecyclerViewItems.addAll(recyclerViewItems)
        // Copies the outer map, so when recreateLookups clears the live lookup, this snapshot
        // keeps its entries.
        previousItemTypeIdToPosition = itemTypeIdToPosition.toMutableMap()
        // The copy matters because showAll calls clear() on the live expandedRow, which would
        // otherwise wipe the saved state.
        previousExpandedRow = expandedRow.copy()
    }

    // Copies from the snapshot instead of adopting it, so the same snapshot can be restored again
    // until the next save. The full notifyDataSetChanged rebinds every row, since positions may
    // all differ.
    fun goBackToPreviousResults() {
        items = previousItems.toMutableMap()
        recyclerViewItems.clear()
        recyclerViewItems.addAll(previousRecyclerViewItems)
        itemTypeIdToPosition = previousItemTypeIdToPosition.toMutableMap()
        expandedRow = previousExpandedRow
        notifyDataSetChanged()
    }

    // Positions follow the iteration order of items. For example, entries BACK, a, b become
    // (BACK,"BACK") at 0, then a at 1 and b at 2. Child rows of an expanded item are not added
    // here.
    private fun recreateLookups() {
        recyclerViewItems.clear()
        itemTypeIdToPosition.clear()
        items.entries.mapIndexed { index, item ->
            val idAtIndex = Pair(item.value.itemType, item.key)
            recyclerViewItems.add(idAtIndex)
            addOrUpdateItemTypeIdToPosition(idAtIndex, index)
        }
    }

    // Works in two passes so the list never shows stale results while the first query is pending:
    // first only the back row is shown, then the back row plus the results.
    internal suspend fun <T : Resource> showAll(
        typeOfResource: ItemType,
        results: List<Paginator2<Any, T>>
    ) {
        withContext(coroutineContext) {
            items.clear()
            expandedRow.clear()
            // Key "BACK" is inserted first, so it takes position 0 once the lookups are rebuilt.
            items["BACK"] = SearchResult(ItemType.BACK, emptyList<Any>(), emptyList<Any>())
            // The rows follow the cleared items while the query below is waited on, so a bind or
            // count in the meantime sees only the back row.
            recreateLookups()
            notifyDataSetChanged()
            // Only a RepositoryRollingPaginator is awaited before being read. Other paginators are
            // read as they are.
            if (results.isNotEmpty() && results[0] is RepositoryRollingPaginator<*, *, *>) {
                Paginator2.waitOnFirstQuery(results[0])
            }
            @Suppress("UNCHECKED_CAST")
            items = (items + prepareHomogeneousSearchResults(typeOfResource, results)) as MutableMap<String, SearchResult>
            recreateLookups()
            notifyDataSetChanged()
        }
    }


    // Counts every entry in items, plus the expanded row's children when its associatedData is a
    // MutableList. For example, 5 items and an expanded artist with 3 associated tracks gives 8.
    // Any other associatedData adds 0.
    override fun getItemCount(): Int {
        return items.size + if (expandedRow.isExpanded) (items[expandedRow.urid?.toString()]?.associatedData as? MutableList<*>)?.size
            ?: 0 else 0
    }

    // The view type is the ItemType ordinal. onCreateViewHolder decodes it with ItemType.entries,
    // so the two methods must keep the same encoding.
    override fun getItemViewType(position: Int): Int {
        return recyclerViewItems[position].first.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no rows recorded there is nothing to look up, so binding is skipped.
        if (recyclerViewItems.isEmpty()) { return }

        val (type, id) = recyclerViewItems[position]

        // Inset rows are resolved through getChildSong from their id and type; all other rows come
        // straight from items. The !! throws if neither finds the entry.
        val searchItem = when (type) {
            ItemType.INSET_SONG, ItemType.INSET_PROJECT -> {
                getChildSong(id, type)
            }

            else -> {
                items[id]
            }
        }!!

        when (searchItem.itemType) {
            ItemType.SONG, ItemType.INSET_SONG -> {
                @Suppress("UNCHECKED_CAST")
                (holder as AssociatedTrackViewHolder).bind(
                    searchItem.data as Track,
                    searchItem.associatedData as List<URID>,
                    !locateFileDialog
                )
            }

            // An artist row shows as expanded when its key equals the expanded row's URID string.
            // Album rows below use the same test.
            ItemType.ARTIST -> {
                (holder as LibraryArtistsViewHolder).bind(
                    searchItem.data as Artist,
                    recyclerViewItems[position].second == expandedRow.urid?.toString()
                )
            }

            ItemType.ALBUM -> {
                (holder as LibraryAlbumsViewHolder).bind(
                    searchItem.data as Album,
                    recyclerViewItems[position].second == expandedRow.urid?.toString()
                )
            }

            ItemType.PROJECT, ItemType.INSET_PROJECT -> {
                // runBlocking blocks the binding thread until asItem returns, so the bound view
                // always gets a finished model.
                val model = runBlocking {
                    asItem(searchItem.data as Project)
                }
                (holder as ProjectItemViewHolder).bind(model)
            }
            // Title rows get onShowAll, which receives the row's TitleType when tapped.
            ItemType.TITLE -> {
                (holder as LibraryTitleViewHolder).bind(
                    searchItem,
                    onShowAll
                )
            }
            ItemType.BACK -> {
                (holder as LibraryBackViewHolder).bind(onBackClicked)
            }
            else -> {}
        }
    }

    // Each ItemType ordinal gets its own holder. Song and inset-song rows share one holder class,
    // and so do project and inset-project rows; the inset variants differ only in styling.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        return when (ItemType.entries[viewType]) {
            ItemType.SONG -> {
                val binding = RowItemLibrarySongBinding.inflate(inflater, parent, false)
                AssociatedTrackViewHolder(
                    binding,
                    onPlayHandler,
                    onMenuHandler,
                    artworkProvider
                )
            }

            ItemType.ARTIST -> {
                val binding = RowItemCategoryArtistBinding.inflate(inflater, parent, false)
                LibraryArtistsViewHolder(binding, onArtistSelected, artworkProvider)
            }

            ItemType.ALBUM -> {
                val binding = RowItemCategoryAlbumBinding.inflate(inflater, parent, false)
                LibraryAlbumsViewHolder(binding, onAlbumSelected, artworkProvider)
            }

            ItemType.PROJECT -> {
                val binding = RowItemProjectSongBinding.inflate(inflater, parent, false)
                ProjectItemViewHolder(binding)
            }

            // [sub items]
            ItemType.INSET_SONG -> {
                val binding = RowItemLibrarySongBinding.inflate(inflater, parent, false)
                // Inset rows get a sub-category background and an extra artwork start margin, so
                // they appear indented under their parent row.
                binding.root.setBackgroundResource(R.color.row_item_project_sub_category_background)
                (binding.artworkView.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart =
                        binding.root.context.resources.getDimensionPixelOffset(R.dimen.browser_sub_item_margin)
                    // Assigning the changed params back to the view makes the new margin take
                    // effect.
                    binding.artworkView.root.layoutParams = this
                }
                AssociatedTrackViewHolder(
                    binding,
                    onPlayHandler,
                    onMenuHandler,
                    artworkProvider
                )
            }

            // Same indenting as inset songs, applied to the project row layout.
            ItemType.INSET_PROJECT -> {
                val binding = RowItemProjectSongBinding.inflate(inflater, parent, false)
                binding.root.setBackgroundResource(R.color.row_item_project_sub_category_background)
                (binding.artworkView.root.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart =
                        binding.root.context.resources.getDimensionPixelOffset(R.dimen.browser_sub_item_margin)
                    binding.artworkView.root.layoutParams = this
                }
                ProjectItemViewHolder(binding)
            }

            ItemType.TITLE -> {
                val binding = RowItemTitleBinding.inflate(inflater, parent, false)
                LibraryTitleViewHolder(binding)
            }

            ItemType.BACK -> {
                val binding = RowItemBackButtonBinding.inflate(inflater, parent, false)
                LibraryBackViewHolder(binding)
            }

            // The no-results message is fixed at creation, which is why onBindViewHolder has
            // nothing to bind for this type.
            ItemType.NO_RESULT -> {
                val binding = RowItemNoResultsBinding.inflate(inflater, parent, false)
                LibraryNoResultsViewHolder(binding, R.string.search_no_results)
            }

            else -> throw IllegalStateException("Invalid view type: " + ItemType.entries[viewType])
        }
    }
}
