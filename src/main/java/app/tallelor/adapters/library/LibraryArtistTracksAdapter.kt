/*
 * Shows one artist's tracks as a page: the given track paginator is combined with the project
 * library stream into an AssociatedTracksPaginator, and the play, menu and artwork callbacks go
 * unchanged to the AssociatedTracksAdapter base.
 */
package app.tallelor.adapters.library

import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.paginator.AssociatedTracksPaginator
import app.tallelor.ui.component.artwork.ArtworkViewModel
import io.reactivex.Observable
import java.util.Optional

class LibraryArtistTracksAdapter(
    artist: Artist,
    paginator: Paginator2<URID, Track>,
    projectLibrary: Observable<Optional<ProjectLibrary>>,
    onPlayHandler: (Track, List<URID>, Boolean) -> Unit,
    onMenuHandler: (AssociatedTrackViewHolder.ShowMenuTouchData) -> Unit,
    createArtworkProvider: (URID) -> ArtworkViewModel
) : AssociatedTracksAdapter(
    paginator = AssociatedTracksPaginator(paginator, projectLibrary),
    onPlayHandler = onPlayHandler,
    onMenuHandler = onMenuHandler,
    createArtworkVMProvider = createArtworkProvider
) {

    /**
     * The page title is the artist's name, read once when the adapter is built.
     */
    override val name: String = artist.name
}
