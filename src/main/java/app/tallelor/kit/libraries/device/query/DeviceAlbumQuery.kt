/*
 * Builds a mutable query for albums on the device. Each fluent setter assigns one field and
 * returns the same instance, so calls chain and change that object in place. A new query has no
 * search text, the shared page limit of 60, offset 0, the engine's supported types and no album
 * id.
 */
package app.tallelor.kit.libraries.device.query

import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.libraries.query.AlbumQuery

class DeviceAlbumQuery : AlbumQuery<DeviceAlbumQuery>, DeviceQuery<DeviceAlbumQuery> {
    override var searchString: String? = null
        private set
    override var limit: Int = DeviceQuery.devicePaginatorLimitDefault
        private set
    override var offset: Int = 0
        private set
    /**
     * toList gives each query its own list, taken from the engine when the query is created.
     */
    override var supportedTypes: List<String> = ZallatixAudioEngine.supportedTypes.toList()
        private set

    override fun searchString(value: String?): DeviceAlbumQuery {
        return apply { searchString = value }
    }
    override fun limit(value: Int): DeviceAlbumQuery {
        return apply { limit = value }
    }
    override fun offset(value: Int): DeviceAlbumQuery {
        return apply { offset = value }
    }
    override fun supportedTypes(value: List<String>): DeviceAlbumQuery {
        return apply { supportedTypes = value }
    }
    override var albumId: Long? = null
        private set
    override fun albumId(value: Long?): DeviceAlbumQuery {
        return apply { albumId = value }
    }
}
