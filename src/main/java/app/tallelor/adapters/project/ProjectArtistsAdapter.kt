/*
 * Lists projects grouped by artist in a RecyclerView, in one of two modes set by the name in the
 * constructor pair. With a null name each row is one artist group with a count and artwork;
 * selecting a row opens a new page whose adapter carries that artist name and the same items. With
 * a name, only that artist's projects are kept and each row is one project. updateItems rebuilds
 * the groups off the main thread, publishes them on the main thread, then passes the same items to
 * the next page's adapter, so open drill-down pages stay in step.
 */
package app.tallelor.adapters.project

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.databinding.RowItemCategoryArtistBinding
import app.tallelor.databinding.RowItemProjectSongBinding
import app.tallelor.fragments.ProjectPage
import app.tallelor.fragments.ProjectPageRecyclerAdapter
import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import java.util.stream.Collectors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectArtistsAdapter(
    private var artist: Pair<String?, List<ProjectItemViewModel>?>,
    private val artworkService: ArtworkService,
    private val createArtwork: (urid: URID) -> ArtworkViewModel
) : ProjectPageRecyclerAdapter<RecyclerView.ViewHolder>() {
    override val name: String?
        get() = artist.first
    /**
     * Artist key to its projects, each paired with the URIDs of projects whose tracks include it,
     * in key order. Replaced only on the main thread.
     */
    var artists: List<Pair<String, List<Pair<ProjectItemViewModel, List<URID>>>>> =
        emptyList()
    private lateinit var projects: List<ProjectItemViewModel>

    /**
     * Until this grouping finishes, artists is empty and no rows show.
     */
    init {
        val artist = this.artist.second
        if (artist != null)
            GlobalScope.launch {
                updateItems(artist)
            }
    }

    suspend fun updateItems(items: List<ProjectItemViewModel>) {
        // The pair is updated first so adapters opened from this one get the newest items.
        artist = Pair(artist.first, items)
        withContext(Dispatchers.Default) {
            projects = items

            // Projects with no trackArtist fall under UNKNOWN_STRING both when filtering and when
            // grouping, so a page with that name shows them.
            val an = name
            // Pair every project with the projects containing it, grouped and sorted by artist
            val artistGroups = (if (an != null)
                items
                    .parallelStream()
                    .filter { p -> (p.project.trackArtist ?: ProjectItemViewHolder.UNKNOWN_STRING) == an }
            else items
                .parallelStream())
                .map {
                    // The nested filter scans every project, the item itself included, for each
                    // item.
                    Pair(
                        it,
                        projects
                            .filter { p -> p.project.tracks.contains(it.urid) }
                            .map { it.urid })
                }
                .collect(Collectors.toList())
                .groupBy { it.first.project.trackArtist ?: ProjectItemViewHolder.UNKNOWN_STRING }
                .toSortedMap()
                .toList()

            // The next adapter's update runs from here, so this call returns only after the whole
            // chain of pages has updated.
            withContext(Dispatchers.Main) {
                artists = artistGroups
                super.notifyDataSetChanged()
                nextAdapter?.updateItems(items)
            }
        }
    }

    /**
     * With a name, filtering leaves one group, so three projects by that artist give 3 rows;
     * otherwise one row per artist.
     */
    override fun getItemCount() =
        if (artists.isNotEmpty() && name != null) artists[0].second.size else artists.size

    /**
     * The mode is the same for every position.
     */
    override fun getItemViewType(position: Int): Int {

        return if (name == null)
            ViewType.Artist.ordinal
        else
            ViewType.Project.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        val from = LayoutInflater.from(context)
        return when (ViewType.values()[viewType]) {
            ViewType.Artist ->
                ArtistViewHolder(RowItemCategoryArtistBinding.inflate(from, parent, false)) {
                    // The new adapter starts its own grouping in its init from this item list.
                    navigator?.gotoNext(
                        ProjectPage(
                            ProjectArtistsAdapter(
                            Pair(it, artist.second),
                            artworkService,
                            createArtwork
                        )
                        )
                    )
                }
            ViewType.Project ->
                ProjectItemViewHolder(RowItemProjectSongBinding.inflate(from, parent, false))
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is ArtistViewHolder ->
                artists[position].let {
                    // Resource and artwork come from the first track of the group's first project;
                    // with no tracks both are null.
                    it.second.firstOrNull()?.first?.project?.tracks?.firstOrNull().let { urid ->
                        holder.bind(urid, it.first, it.second.size, urid?.let { createArtwork(it) })
                    }
                }

            is ProjectItemViewHolder ->
                artists[0].second[position].let {
                    holder.bind(it.first)
                }
        }
    }

    private class ArtistViewHolder(
        val binding: RowItemCategoryArtistBinding,
        val onSelected: (String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Uses the name last given to bind, so the click reports the row as currently
                // bound.
                onSelected(artist!!)
            }
        }

        val artist
            get() = binding.artistName

        fun bind(
            resource: URID?,
            artist: String,
            songCount: Int,
            artworkViewModel: ArtworkViewModel?
        ) {
            binding.resource = resource
            binding.artistName = artist
            // The count picks the plural form and fills it in, e.g. 1 versus 5.
            binding.songCount =
                binding.root.context.resources.getQuantityString(
                    R.plurals.item_count,
                    songCount,
                    songCount
                )
            binding.songCountVisible = true
            binding.artworkViewModel = artworkViewModel
        }
    }

    private enum class ViewType {
        Artist,
        Project
    }

    /**
     * Null when the next page is not a ProjectPage holding this adapter type, which ends the
     * update chain.
     */
    val nextAdapter: ProjectArtistsAdapter?
        get() = (page?.nextPage as? ProjectPage<*>)?.adapter as? ProjectArtistsAdapter
}
