/*
 * Binds an album row that has an expand arrow. The arrow icon follows isExpanded, and each bind
 * replaces the click listener with one that calls the suspending onSelected on the main
 * dispatcher. Before a new artwork model is attached, the previous one is disposed.
 */
package app.tallelor.adapters.library

import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.databinding.RowItemCategoryAlbumBinding
import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LibraryAlbumsViewHolder(
    val binding: RowItemCategoryAlbumBinding,
    val onSelected: suspend (URID) -> Unit,
    val artworkProvider: (URID) -> ArtworkViewModel) : RecyclerView.ViewHolder(binding.root) {

  fun bind(album: Album, isExpanded: Boolean) {
    binding.artworkViewModel?.disposeBindings()

    binding.resource = album.urid

    binding.root.setOnClickListener {
      GlobalScope.launch(Dispatchers.Main) {
        onSelected(album.urid)
      }
    }

    binding.albumName = album.name
    binding.artistName = album.artistName

    binding.downArrow.setImageResource(if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)

    val artworkVM = artworkProvider(album.urid)
    // The bindings start on GlobalScope's default dispatcher, and the model is attached to the
    // binding before they finish.
    GlobalScope.launch {
      artworkVM.setupBindings()
    }
    binding.artworkViewModel = artworkVM
  }
}
