/*
 * A paged RecyclerView adapter over AssociatedTrack items supplied by an
 * AssociatedTracksPaginator. Each resource row gets an AssociatedTrackViewHolder built with the
 * adapter's play, menu and artwork callbacks. Binding passes in the item's track and project list.
 * Other holder kinds are left to the base class.
 */
package app.tallelor.adapters.library

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.generic.PaginatedPageRecyclerAdapter
import app.tallelor.databinding.RowItemLibrarySongBinding
import app.tallelor.kit.model.AssociatedTrack
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.paginator.AssociatedTracksPaginator
import app.tallelor.ui.component.artwork.ArtworkViewModel

open class AssociatedTracksAdapter(
  paginator: AssociatedTracksPaginator,
  private val onPlayHandler: (Track, List<URID>, Boolean) -> Unit,
  private val onMenuHandler: (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
  private val createArtworkVMProvider: (URID) -> ArtworkViewModel
) : PaginatedPageRecyclerAdapter<URID, AssociatedTrack, AssociatedTrackViewHolder>(paginator) {

  /**
   * The localized songs title; subclasses may replace it.
   */
  override val name = MainComponent.component.getString(R.string.browser_category_songs)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is AssociatedTrackViewHolder -> {
        // Assumes the resource at any position showing this holder type is an AssociatedTrack;
        // anything else makes the cast throw.
        val model = resources[position] as AssociatedTrack
        holder.bind(model.track, model.projects)
      }
      else -> super.onBindViewHolder(holder, position)
    }
  }

  override fun onCreateResourceViewHolder(parent: ViewGroup): AssociatedTrackViewHolder =
    AssociatedTrackViewHolder(
      RowItemLibrarySongBinding.inflate(LayoutInflater.from(parent.context), parent, false),
      onPlayHandler,
      onMenuHandler,
      createArtworkVMProvider
    )

  /**
   * Ids equal positions, so an item's id shifts when items before it are inserted or removed.
   */
  override fun getItemId(position: Int) = position.toLong()
}
