/*
 * Suspending function object that passes a query string to receiver.searchAllAlbums and returns
 * its list of album paginators.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID

private class SearchAllAlbumsReference(
    private val receiver: TallelorLibrary,
) : suspend (String) -> List<Paginator2<URID, Album>> {
    override suspend fun invoke(query: String): List<Paginator2<URID, Album>> =
        receiver.searchAllAlbums(query)
}
