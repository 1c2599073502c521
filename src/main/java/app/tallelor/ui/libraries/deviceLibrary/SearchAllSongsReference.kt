/*
 * Suspend function object that passes a search string to the device library's song search and
 * returns its list of track paginators keyed by URID.
 */
package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track

class SearchAllSongsReference(private val library: DeviceLibrary) : suspend (String) -> List<Paginator2<URID, Track>> {
    override suspend fun invoke(s: String): List<Paginator2<URID, Track>> =
        library.searchAllSongs(s)

}
