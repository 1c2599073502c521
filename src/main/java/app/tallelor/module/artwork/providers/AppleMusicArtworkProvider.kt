/*
 * Adapts the shared streaming-library artwork provider to an Apple Music library by filling in the
 * size placeholders of each artwork URL template. Fetching, caching and result building stay in
 * the base class, which calls the override below to get a concrete URL.
 */
package app.tallelor.module.artwork.providers

import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.network.HttpClientInterface
import app.tallelor.ui.module.artwork.model.ArtworkId
import app.tallelor.ui.module.artwork.service.TallelorArtworkService
import app.tallelor.ui.module.artwork.service.StreamingLibraryArtworkProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

class AppleMusicArtworkProvider(
    ktor: HttpClientInterface,
    library: AppleMusicLibrary,
    coroutineContext: CoroutineContext = Dispatchers.IO
) : StreamingLibraryArtworkProvider(library, ktor, coroutineContext) {

    override fun generateUrlForArtwork(
        id: ArtworkId,
        artwork: Artwork
    ) : String {
        // Both placeholders get the same value, so the requested image is always square; if
        // targetLength returns 600, "{w}x{h}" becomes "600x600".
        val length = TallelorArtworkService.targetLength(id.representation).toString()
        return artwork.url.replace("{w}", length).replace("{h}", length)
    }
}
