/*
 * Suspending function object that passes a query string to receiver.searchAllArtists and returns
 * its list of artist paginators.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID

private class SearchAllArtistsReference(
    private val receiver: TallelorLibrary,
) : suspend (String) -> List<Paginator2<URID, Artist>> {
    override suspend fun invoke(query: String): List<Paginator2<URID, Artist>> =
        receiver.searchAllArtists(query)
}
