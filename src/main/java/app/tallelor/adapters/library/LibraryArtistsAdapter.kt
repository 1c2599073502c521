/*
 * Lists library artists from a paginator and, when a row is clicked, opens a new ListPage of that
 * artist's tracks. Each view holder gets a click callback that looks up the artist in the
 * paginator's cache by URID. The callback then builds a RepositoryRollingPaginator over the track
 * store, filtered by the artist's id, and pushes a LibraryArtistTracksAdapter through the
 * navigator. Binding replaces each recycled row's artwork model and then hands over to the base
 * adapter.
 */
package app.tallelor.adapters.library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.generic.PaginatedPageRecyclerAdapter
import app.tallelor.databinding.RowItemCategoryArtistBinding
import app.tallelor.fragments.page.ListPage
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.TrackStore
import app.tallelor.kit.libraries.query.TrackQuery
import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.paginator.RepositoryRollingPaginator
import app.tallelor.ui.component.artwork.ArtworkViewModel
import io.reactivex.Observable
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LibraryArtistsAdapter<Q : TrackQuery<Q>>(
    private val paginator: Paginator2<URID, Artist>,
    private val trackStore: TrackStore<Q>,
    private val projectProvider: Observable<Optional<ProjectLibrary>>,
    private var onPlayHandler: (Track, List<URID>, Boolean) -> Unit,
    private var onMenuHandler: (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
    private val createArtworkProvider: (URID) -> ArtworkViewModel
) : PaginatedPageRecyclerAdapter<URID, Artist, LibraryArtistsAdapter.ArtistViewHolder>(paginator) {

    /**
     * This is resolved from the app component on every read rather than stored.
     */
    override val name: String
        get() = MainComponent.component.getString(R.string.browser_category_artists)

    override fun onCreateResourceViewHolder(parent: ViewGroup): ArtistViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowItemCategoryArtistBinding.inflate(inflater, parent, false)

        // If there is no cache, or the artist is not in it, the click does nothing.
        return ArtistViewHolder(binding) { urid ->
            val artist: Artist = paginator.cache?.get(urid) ?: return@ArtistViewHolder

            // Paginates the tracks of the selected artist
            val paginator = RepositoryRollingPaginator(trackStore) { q -> q.artistId(artist.id) }

            // With no navigator set, no page is opened.
            navigator?.gotoNext(
                ListPage(
                    LibraryArtistTracksAdapter(
                        artist = artist,
                        paginator = paginator,
                        projectLibrary = projectProvider,
                        onPlayHandler = onPlayHandler,
                        onMenuHandler = onMenuHandler,
                        createArtworkProvider = createArtworkProvider
                    )
                )
            )
        }
    }

    /**
     * Every row in this list is an artist row, except the loading row while a page loads.
     */
    override fun getItemViewType(position: Int): Int {
        // Any type from the base other than LoadingType becomes ArtistType.
        return if (super.getItemViewType(position) == LoadingType) LoadingType else ArtistType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArtistViewHolder) {
            // This cast expects an Artist at this position. Loading rows never reach it because of
            // the holder check above.
            val artist = resources[position] as Artist
            // Rows are recycled, so the previous artist's artwork model is disposed before a new
            // one replaces it.
            holder.binding.artworkViewModel?.disposeBindings()
            val artworkViewModel = createArtworkProvider(artist.urid)
            // Artwork setup runs on a background dispatcher. The row is bound straight away
            // without waiting for it.
            GlobalScope.launch(Dispatchers.Default) {
                artworkViewModel.setupBindings()
            }
            holder.bind(artist.urid, artist.name, artist.numberOfTracks, artworkViewModel)
        }
        super.onBindViewHolder(holder, position)
    }

    class ArtistViewHolder(val binding: RowItemCategoryArtistBinding, val onSelected: (URID) -> Unit) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The URID is read when the click happens, not when the holder is built. The listener
            // therefore uses whichever artist was last bound to this recycled row.
            binding.root.setOnClickListener {
                onSelected(urid)
            }
        }

        fun bind(resource: URID?, artist: String, songCount: Int, artwork: ArtworkViewModel) = with(binding) {
            this.resource = resource
            artistName = artist
            // The text comes from a quantity string with the count as its argument. For example, 1
            // selects the singular form and 5 the plural.
            this.songCount = root.context.resources.getQuantityString(R.plurals.item_count, songCount, songCount)
            songCountVisible = true
            artworkViewModel = artwork
        }

        /**
         * This is only valid after bind has set a resource. Before that, the !! throws.
         */
        val urid: URID
            get() = binding.resource!!
    }

    companion object {
        const val ArtistType = 0
    }
}
