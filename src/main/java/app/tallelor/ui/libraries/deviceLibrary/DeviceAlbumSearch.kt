/*
 * Query transformer that applies the captured search text to a device album query and returns the
 * resulting query.
 */
package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.libraries.device.query.DeviceAlbumQuery

class DeviceAlbumSearch(private val query: String) : (DeviceAlbumQuery) -> DeviceAlbumQuery {

    override fun invoke(it: DeviceAlbumQuery): DeviceAlbumQuery =
        it.searchString(query)

}
