/*
 * Suspend function object that passes a search string to the device library's album search and
 * returns its list of album paginators keyed by URID.
 */
package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID

class SearchAllAlbumsReference(private val library: DeviceLibrary) : suspend (String) -> List<Paginator2<URID, Album>> {
    override suspend fun invoke(s: String): List<Paginator2<URID, Album>> =
        library.searchAllAlbums(s)

}
