/*
 * Binds a StreamingServiceLibrary so it can be called like a function: invoking it with a query
 * suspends on searchAllArtists and returns its paginators.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.web.StreamingServiceBridge

private class SearchAllArtistsQueryReference<Bridge: StreamingServiceBridge, Token>(private val receiver: StreamingServiceLibrary<Bridge, Token>) {
    suspend operator fun invoke(query: String): List<Paginator2<URID, Artist>> = receiver.searchAllArtists(query)
}
