/*
 * Builds a mutable query for playlists on the device. Its fluent setters update this instance and
 * return it for chaining. A new query has no search text, a limit of 60, offset 0 and its own copy
 * of the engine's supported types.
 */
package app.tallelor.kit.libraries.device.query

import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.libraries.query.PlaylistQuery

class DevicePlaylistQuery : PlaylistQuery<DevicePlaylistQuery>, DeviceQuery<DevicePlaylistQuery> {
    override var searchString: String? = null
        private set
    override var limit: Int = DeviceQuery.devicePaginatorLimitDefault
        private set
    override var offset: Int = 0
        private set
    override var supportedTypes: List<String> = ZallatixAudioEngine.supportedTypes.toList()
        private set

    override fun searchString(value: String?): DevicePlaylistQuery {
        return apply { searchString = value }
    }

    /**
     * Any Int is accepted, including zero or negative values.
     */
    override fun limit(value: Int): DevicePlaylistQuery {
        return apply { limit = value }
    }
    override fun offset(value: Int): DevicePlaylistQuery {
        return apply { offset = value }
    }
    override fun supportedTypes(value: List<String>): DevicePlaylistQuery {
        return apply { supportedTypes = value }
    }
}
