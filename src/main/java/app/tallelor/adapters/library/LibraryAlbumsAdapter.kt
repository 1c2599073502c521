/*
 * Shows library albums in a paged recycler list, where each row has the album name, artist, song
 * count and artwork, and tapping a row opens that album's tracks. The paginator feeds the parent
 * adapter. Binding a row creates a fresh artwork view model and starts its bindings in the
 * background. A click looks the album up in the paginator's cache by URID and pushes a ListPage of
 * tracks filtered to that album. Thumbnails of newly added albums are invalidated.
 */
package app.tallelor.adapters.library

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.generic.PaginatedPageRecyclerAdapter
import app.tallelor.databinding.RowItemCategoryAlbumBinding
import app.tallelor.fragments.page.ListPage
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.TrackStore
import app.tallelor.kit.libraries.query.TrackQuery
import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.paginator.RepositoryRollingPaginator
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import io.reactivex.Observable
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LibraryAlbumsAdapter<Q: TrackQuery<Q>>(private val paginator: Paginator2<URID, Album>,
                                             private val trackStore: TrackStore<Q>,
                                             private val projectProvider: Observable<Optional<ProjectLibrary>>,
                                             private var onPlayHandler: (Track, List<URID>, Boolean) -> Unit,
                                             private var onMenuHandler: (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
                                             private val artworkService: ArtworkService,
                                             private val createArtworkVMProvider: (URID) -> ArtworkViewModel)
  : PaginatedPageRecyclerAdapter<URID, Album, LibraryAlbumsAdapter.AlbumViewHolder>(paginator) {

  companion object {
    const val AlbumType = 0
  }

  override val name: String
    get() = MainComponent.component.getString(R.string.browser_category_albums)


  /**
   * Each track query the rolling paginator runs is narrowed with query.albumId(album.id), and the
   * handlers and providers pass through unchanged. Nothing happens when navigator is null.
   */
  private fun gotoAlbumDetails(album: Album) {
    navigator?.gotoNext(ListPage(LibraryAlbumTracksAdapter(
        album,
        RepositoryRollingPaginator(trackStore) { query ->
          query.albumId(album.id)
        },
        projectProvider,
        onPlayHandler,
        onMenuHandler,
        createArtworkVMProvider)))
  }

  /**
   * The click callback gets only the row's URID, so if the paginator cache is null or has no entry
   * for it, the tap is ignored.
   */
  override fun onCreateResourceViewHolder(parent: ViewGroup) = AlbumViewHolder(
      RowItemCategoryAlbumBinding.inflate(LayoutInflater.from(parent.context),
          parent,
          false)) { album ->
    paginator.cache?.get(album)?.let { gotoAlbumDetails(it) }
  }

  override suspend fun onAdded(updatedCollection: Collection<Album>) {
    super.onAdded(updatedCollection)
    // Drop cached thumbnails so the new albums get fresh artwork
    updatedCollection.forEach {
      artworkService.invalidateThumbnail(it.urid)
    }
  }

  /**
   * The model left on a recycled holder is disposed before a new one is made, so a reused row does
   * not keep the previous album's artwork bindings. super runs for every holder type afterwards.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is AlbumViewHolder -> {
        val album = resources[position] as Album
        holder.binding.artworkViewModel?.disposeBindings()

        val artworkViewModel = createArtworkVMProvider(album.urid)
        // Setup is not awaited, so the row is bound at once with a model whose bindings may still
        // be starting.
        GlobalScope.launch(Dispatchers.Default) {
          artworkViewModel.setupBindings()
        }
        holder.bind(album.urid,
            album.name,
            album.songCount,
            album.artistName,
            artworkViewModel)
      }
    }

    super.onBindViewHolder(holder, position)
  }

  /**
   * Any position the parent does not report as loading is treated as an album row.
   */
  override fun getItemViewType(position: Int): Int {
    return if (super.getItemViewType(position) == LoadingType) LoadingType else AlbumType
  }

  class AlbumViewHolder(
      val binding: RowItemCategoryAlbumBinding,
      val onSelected: (URID) -> Unit) : RecyclerView.ViewHolder(binding.root) {

    /**
     * This throws if the row is clicked before bind has stored a non-null resource.
     */
    val album: URID
      get() = binding.resource!!

    init {
      binding.root.setOnClickListener {
        onSelected(album)
      }
    }

    fun bind(resource: URID?, album: String, songCount: Int, artistName: String?, model: ArtworkViewModel?) {
      binding.artworkViewModel = model
      binding.resource = resource
      binding.albumName = album
      binding.artistName = artistName
      // The plural form is chosen by songCount and the same number fills the format, so 1 and 5
      // can give different wording.
      binding.songCount = binding.root.context.resources.getQuantityString(R.plurals.item_count, songCount, songCount)
    }
  }
}
