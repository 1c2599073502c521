/*
 * Adapts the model's createArtwork into a (URID) -> ArtworkViewModel function value that can be
 * passed wherever such a creator is expected.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.URID
import app.tallelor.ui.component.artwork.ArtworkViewModel

internal class ArtworkCreatorOne(
    private val model: ProjectListViewModel
) : (URID) -> ArtworkViewModel {

    override operator fun invoke(urid: URID): ArtworkViewModel {
        return model.createArtwork(urid)
    }
}
