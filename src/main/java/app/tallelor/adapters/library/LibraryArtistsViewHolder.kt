/*
 * Binds an artist row that can be expanded or collapsed, with an up or down arrow showing the
 * current state. The song count is hidden. Any earlier artwork model is disposed before a new one
 * is created. A click runs the suspend onSelected callback in a coroutine on the main dispatcher.
 */
package app.tallelor.adapters.library

import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.databinding.RowItemCategoryArtistBinding
import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LibraryArtistsViewHolder(
    val binding: RowItemCategoryArtistBinding,
    val onSelected: suspend (URID) -> Unit,
    val createArtwork: (URID) -> ArtworkViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(artist: Artist, isExpanded: Boolean) {
        binding.artworkViewModel?.disposeBindings()

        binding.resource = artist.urid
        // Each bind replaces the listener, which captures this artist's URID.
        binding.root.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                onSelected(artist.urid)
            }
        }
        binding.artistName = artist.name
        binding.songCountVisible = false
        binding.artworkViewModel = createArtwork(artist.urid)
        binding.downArrow.setImageResource(
            if (isExpanded) R.drawable.ic_arrow_up
            else R.drawable.ic_arrow_down
        )
    }
}
