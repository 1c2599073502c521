/*
 * Gives a Spotify library the shared streaming-library artwork behaviour, with no overrides; it
 * differs only in the library passed to the base class.
 */
package app.tallelor.module.artwork.providers

import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.network.HttpClientInterface
import app.tallelor.ui.module.artwork.service.StreamingLibraryArtworkProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

class SpotifyArtworkProvider(
    ktor: HttpClientInterface,
    library: SpotifyLibrary,
    coroutineContext: CoroutineContext = Dispatchers.IO
) : StreamingLibraryArtworkProvider(library, ktor, coroutineContext)
