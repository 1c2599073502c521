/*
 * Does the same delegation as ArtworkCreatorOne: invoking it returns model.createArtwork for the
 * given URID.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel

internal class ArtworkCreatorTwo(
    private val model: ProjectListViewModel
) : (URID) -> ArtworkViewModel {

    override operator fun invoke(urid: URID): ArtworkViewModel {
        return model.createArtwork(urid)
    }
}
