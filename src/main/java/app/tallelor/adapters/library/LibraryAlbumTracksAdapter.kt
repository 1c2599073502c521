/*
 * Shows one album's tracks. It wraps a plain Track paginator together with the project library
 * stream in an AssociatedTracksPaginator, so each track arrives with its associated projects.
 * Everything else comes from the parent adapter.
 */
package app.tallelor.adapters.library

import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.paginator.AssociatedTracksPaginator
import app.tallelor.ui.component.artwork.ArtworkViewModel

import io.reactivex.Observable

import java.util.Optional

class LibraryAlbumTracksAdapter(
  album: Album,
  paginator: Paginator2<URID, Track>,
  projectLibrary: Observable<Optional<ProjectLibrary>>,
  onPlayHandler: (Track, List<URID>, Boolean) -> Unit,
  onMenuHandler: (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
  createArtwork: (URID) -> ArtworkViewModel
) : AssociatedTracksAdapter(
  AssociatedTracksPaginator(paginator, projectLibrary),
  onPlayHandler,
  onMenuHandler,
  createArtwork
) {

  /**
   * The list is titled with the album's name instead of the generic songs label.
   */
  override val name = album.name

}
