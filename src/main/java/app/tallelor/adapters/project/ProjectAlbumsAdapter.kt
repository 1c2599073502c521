/*
 * Lists projects at two levels: with no album name it shows one row per album group, and with a
 * name it shows the projects in that album. updateItems builds the grouped albums list off the
 * main thread, then assigns it on the main thread and refreshes the view. It then forwards the
 * same items to the next page's adapter. The item count, view type and binding all read albums and
 * depend on whether name is null.
 */
package app.tallelor.adapters.project

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.adapters.project.ProjectItemViewHolder.Companion.UNKNOWN_STRING
import app.tallelor.databinding.RowItemCategoryAlbumBinding
import app.tallelor.databinding.RowItemProjectSongBinding
import app.tallelor.fragments.ProjectPage
import app.tallelor.fragments.ProjectPageRecyclerAdapter
import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import java.util.stream.Collectors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The first element of album is the album name (null for the top-level list), and the second is
 * the full, unfiltered item list.
 */
class ProjectAlbumsAdapter(
    private var album: Pair<String?, List<ProjectItemViewModel>?>,
    private val artworkService: ArtworkService,
    private val createArtwork: (resource: URID) -> ArtworkViewModel
) : ProjectPageRecyclerAdapter<RecyclerView.ViewHolder>() {
    private lateinit var projects: List<ProjectItemViewModel>
    /**
     * Until updateItems publishes on the main thread this list is empty, so no rows are shown.
     */
    var albums: List<Pair<String, List<Pair<ProjectItemViewModel, List<URID>>>>> = emptyList()
        private set

    init {
        album.second?.let {
            // The grouping starts from the constructor with no owning scope, so rows appear only
            // after it completes.
            GlobalScope.launch {
                updateItems(it)
            }
        }
    }

    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
    override val name: String?
        get() = album.first

    /**
     * With a name, filtering leaves at most one group, so three projects tagged "X" give one entry
     * and a count of 3. Without a name, the count is the number of groups. An empty albums list
     * counts as zero and keeps albums[0] from being read.
     */
    override fun getItemCount(): Int = if (albums.isNotEmpty() && name != null)
        (projectItems) else albums.count()

    private enum class ViewType {
        Album,
        Project,
    }

    /**
     * Every row of one adapter has the same type, decided by name alone.
     */
    override fun getItemViewType(position: Int): Int {
        return (if (name == null) ViewType.Album else ViewType.Project).ordinal
    }

    data class AlbumItem(
        val id: Long,
        val name: String,
        val projectItems: ProjectItemViewModel
    )

    /**
     * Returns null when there is no next page or its adapter is not this class, which ends the
     * forwarding chain in updateItems.
     */
    fun getNextAdapter(): ProjectAlbumsAdapter? {
        return ((page?.nextPage as? ProjectPage<*>)?.adapter as? ProjectAlbumsAdapter)
    }

    /**
     * Valid only when albums is non-empty, which getItemCount checks first.
     */
    private val projectItems get() = albums[0].second.count()

    // Groups the projects by album in the background, then publishes the result on the
    // main thread and passes the same items on to the adapter of the next page.
    @Suppress("UNCHECKED_CAST")
    suspend fun updateItems(projectItems: List<ProjectItemViewModel>) {
        // Keeps the unfiltered list, so an album tapped later hands the full set to its new page.
        album = album.first to projectItems
        withContext(Dispatchers.Default) {
            projects = (projectItems)
            // Each kept project is paired with the urids of all projects, not only the filtered
            // ones, whose tracks contain its urid.
            val items =
                (if (name != null) projectItems
                    .parallelStream()
                    .filter { it.project.trackAlbum ?: UNKNOWN_STRING == name }
                else projectItems
                    .parallelStream())
                    .map { projectVm ->
                        Pair(projectVm, projects.filter { it.project.tracks.contains(projectVm.urid) }.map { it.urid })
                    }.collect(Collectors.toList())
            // Projects with no album fall under UNKNOWN_STRING, and toSortedMap orders the groups
            // by album name.
            val newAlbums = items.groupBy { it.first.project.trackAlbum ?: UNKNOWN_STRING }
                .toSortedMap().toList()
            // albums is read by counting and binding on the main thread, so it is replaced only
            // there, followed by a full refresh.
            withContext(Dispatchers.Main) {
                albums = newAlbums
                notifyDataSetChanged()
                val nextAdapter = getNextAdapter() ?: return@withContext
                // Recurses page by page until getNextAdapter returns null.
                nextAdapter.updateItems(projectItems)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        parent.context.let { context ->
            val inflater = LayoutInflater.from(context)
            // Maps the ordinal from getItemViewType back to its enum entry.
            when (ViewType.entries[viewType]) {
                // A tap builds a new adapter from the tapped name and the full item list; that
                // adapter groups the items itself in its init block.
                ViewType.Album -> AlbumViewHolder(
                    RowItemCategoryAlbumBinding.inflate(inflater, parent, false),
                    onSelected = {
                        navigator?.gotoNext(
                            ProjectPage(
                                ProjectAlbumsAdapter(it to album.second, artworkService, createArtwork)
                            )
                        )
                    }
                )
                ViewType.Project -> ProjectItemViewHolder(
                    RowItemProjectSongBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AlbumViewHolder) {
            val projectItem = albums[position]
            // Takes the first track urid of the group's first project; an empty group or track
            // list gives no artwork model.
            val artworkResourceUrid =
                projectItem.second.firstOrNull()?.first?.project?.tracks?.firstOrNull()
            // The resource is built the same way for every row, not from the album's data.
            holder.bind(
                URID(AppScope.INVALID, Resource.resourceTypeFor(Album::class), "", null),
                projectItem.first,
                projectItem.second.count(),
                projectItem.second.firstOrNull()?.first?.project?.trackArtist,
                artworkResourceUrid?.let(createArtwork)
            )
        } else if (holder is ProjectItemViewHolder) {
            // Project rows index into the single filtered group.
            val projectItem = albums[0].second[position]
            projectItem.let { holder.bind(it.first) }
        }
    }

    private class AlbumViewHolder(
        val binding: RowItemCategoryAlbumBinding,
        val onSelected: (albumName: String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Reads back the name last set by bind, so a click reports the album currently shown in
         * this recycled row.
         */
        val album get() = binding.albumName

        init {
            binding.root.setOnClickListener { onSelected(album!!) }
        }

        fun bind(
            resource: URID,
            album: String,
            songCount: Int,
            artist: String?,
            artworkViewModel: ArtworkViewModel?
        ) {
            binding.resource = resource
            binding.albumName = album
            binding.artistName = artist ?: UNKNOWN_STRING
            // songCount both selects the plural form and fills the format argument.
            binding.songCount = binding.root.context.resources
                .getQuantityString(R.plurals.item_count, songCount, songCount)
            binding.artworkViewModel = artworkViewModel
        }
    }

}
