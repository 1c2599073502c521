/*
 * Suspend function object that passes a search string to the device library's artist search and
 * returns its list of artist paginators keyed by URID.
 */
package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID

class SearchAllArtistsReference(private val library: DeviceLibrary) : suspend (String) -> List<Paginator2<URID, Artist>> {
    override suspend fun invoke(s: String): List<Paginator2<URID, Artist>> =
        library.searchAllArtists(s)

}
