/*
 * Binds one library song row: a missing artist or album gets a localized unknown label, a fresh
 * artwork view model replaces the previous one, and the play button and a touch listener are
 * wired. The touch listener counts touch-downs in a counter shared by every holder. When a release
 * follows exactly one touch-down, it selects the row and hands a ShowMenuTouchData to the menu
 * callback, whose clearHighlightedText deselects the row again. bind must run before projects is
 * read.
 */
package app.tallelor.adapters.library

import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.RowItemLibrarySongBinding
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.component.artwork.ArtworkViewModel

class AssociatedTrackViewHolder(
  val binding: RowItemLibrarySongBinding,
  val onPlayTrack: (Track, List<URID>, Boolean) -> Unit,
  val onShowMenu: (ShowMenuTouchData) -> Unit,
  val createArtworkVMProvider: (URID) -> ArtworkViewModel
) : RecyclerView.ViewHolder(binding.root) {
  companion object {
    val UNKNOWN_STRING by lazy { MainComponent.resources.getString(R.string.mediastore_query_unknown_value) }
    /**
     * Lives in the companion, so all rows share it. A second touch-down anywhere before release
     * makes it 2, and no menu opens. Any UP or CANCEL resets it to 0.
     */
    var touchCount = 0
  }

  lateinit var projects: List<URID>

  fun bind(track: Track, projects: List<URID>, displayPlayButton: Boolean = true) {
    val artworkVM: ArtworkViewModel = createArtworkVMProvider(track.urid)
    // On a recycled holder this releases the old view model's bindings before the new one is
    // assigned. On the first bind it is null, so nothing happens.
    binding.artworkViewModel?.disposeBindings()

    this.projects = projects
    // This writes into the Track object itself, so the fallback label stays on the shared model.
    track.artist = track.artist ?: UNKNOWN_STRING
    track.album = track.album ?: UNKNOWN_STRING
    binding.track = track
    binding.hasProject = projects.isNotEmpty()
    binding.displayPlayButton = displayPlayButton

    binding.artworkViewModel = artworkVM

    binding.playButton.setOnClickListener {
      // Reads binding.track when the click happens, so it uses whatever track was bound most
      // recently.
      onPlayTrack(binding.track!!, projects, true)
    }

    binding.artworkViewModel?.setupBindings()

    // Counts touch-downs so the menu only opens after a single tap
    binding.root.setOnTouchListener { _: View?, event: MotionEvent? ->
      when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
          touchCount++
        }
        MotionEvent.ACTION_UP -> {
          if (touchCount == 1) {
            // Stays selected until the menu side calls clearHighlightedText.
            binding.root.isSelected = true
            this.onShowMenu(
              ShowMenuTouchData(
                view = binding.root,
                track = binding.track!!,
                projects = projects,
                shouldStartPlayback = true,
                clearHighlightedText = this::clearHighlightedText,
                shouldAlignedToEnd = event.x >= binding.root.width / 2.0
              )
            )
          }
          touchCount = 0
        }
        MotionEvent.ACTION_CANCEL -> {
          touchCount = 0
        }
      }
      // Returning false leaves the event unconsumed, so the view's own click and selection
      // handling still receives it.
      false
    }
  }

  internal fun clearHighlightedText() {
    binding.root.isSelected = false
  }


  data class ShowMenuTouchData(
    val view: View,
    val track: Track,
    val projects: List<URID>,
    val shouldStartPlayback: Boolean,
    val clearHighlightedText: () -> Unit,
    val shouldAlignedToEnd: Boolean
  )
}
