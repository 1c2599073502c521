/*
 * Fills one recycled playlist row: it clears the previous artwork's bindings, points clicks at the
 * current playlist's id, sets the playlist data, sets up and attaches the new artwork, then picks
 * the arrow icon from the expanded state.
 */
package app.tallelor.adapters.streaming

import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.databinding.RowItemPlaylistBinding
import app.tallelor.kit.model.StreamedPlaylist
import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel
import kotlinx.coroutines.runBlocking

class PlaylistViewHolder(
    val binding: RowItemPlaylistBinding,
    val onSelected: (playlistId: URID) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    @Throws(InterruptedException::class)
    fun bind(
        playlist: StreamedPlaylist,
        isExpanded: Boolean,
        artwork: ArtworkViewModel,
    ) {
        // Runs before the new artwork is assigned, so a reused row drops the bindings of the
        // playlist it showed before.
        binding.artwork?.disposeBindings()
        binding.root.setOnClickListener {
            onSelected(playlist.urid)
        }

        binding.playlist = playlist

        // Blocks the calling thread until setup finishes, so the artwork is attached only once it
        // is ready.
        runBlocking {
            artwork.setupBindings()
        }
        binding.artwork = artwork

        // An expanded row shows the up arrow; a collapsed row shows the down arrow.
        binding.downArrow.setImageResource(
            if (isExpanded) R.drawable.ic_arrow_up
            else R.drawable.ic_arrow_down
        )
    }

}
