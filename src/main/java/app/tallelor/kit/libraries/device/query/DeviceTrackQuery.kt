/*
 * Builds a mutable query for tracks on the device. It filters by search text, paging, supported
 * types, artist id, album id and path. Each setter assigns one field and returns this same
 * instance, so a chain of calls builds a single query. A new query has no filters set, except the
 * limit of 60, offset 0 and a copy of the engine's types.
 */
package app.tallelor.kit.libraries.device.query

import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.libraries.query.TrackQuery

class DeviceTrackQuery : TrackQuery<DeviceTrackQuery>, DeviceQuery<DeviceTrackQuery> {
    override var searchString: String? = null
        private set
    override var limit: Int = DeviceQuery.devicePaginatorLimitDefault
        private set
    override var offset: Int = 0
        private set
    override var supportedTypes: List<String> = ZallatixAudioEngine.supportedTypes.toList()
        private set

    /**
     * path belongs only to this class and is not part of any shared interface, so callers need a
     * DeviceTrackQuery reference to set it.
     */
    var path: String? = null
        private set

    fun path(value: String?): DeviceTrackQuery {
        return apply { path = value }
    }

    override fun searchString(value: String?): DeviceTrackQuery {
        return apply { searchString = value }
    }
    override fun limit(value: Int): DeviceTrackQuery {
        return apply { limit = value }
    }
    override fun offset(value: Int): DeviceTrackQuery {
        return apply { offset = value }
    }
    override fun supportedTypes(value: List<String>): DeviceTrackQuery {
        return apply { supportedTypes = value }
    }

    /**
     * Artist and album ids here are Strings, while DeviceAlbumQuery keeps albumId as a Long.
     */
    override var artistId: String? = null
        private set
    override fun artistId(value: String?): DeviceTrackQuery {
        return apply { artistId = value }
    }

    override var albumId: String? = null
        private set
    override fun albumId(value: String?): DeviceTrackQuery {
        return apply { albumId = value }
    }
}
