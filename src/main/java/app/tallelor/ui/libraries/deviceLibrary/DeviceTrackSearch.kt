/*
 * Query transformer that applies the captured search text to a device track query and returns the
 * resulting query.
 */
package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.libraries.device.query.DeviceTrackQuery

class DeviceTrackSearch(private val query: String) : (DeviceTrackQuery) -> DeviceTrackQuery {

    override fun invoke(q: DeviceTrackQuery): DeviceTrackQuery =
        q.searchString(query)

}
