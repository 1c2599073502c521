/*
 * Query transformer that applies the captured search text to a device artist query and returns the
 * resulting query.
 */
package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.libraries.device.query.DeviceArtistQuery

class DeviceArtistSearch(private val query: String) : (DeviceArtistQuery) -> DeviceArtistQuery {

    override fun invoke(q: DeviceArtistQuery): DeviceArtistQuery =
        q.searchString(query)

}
