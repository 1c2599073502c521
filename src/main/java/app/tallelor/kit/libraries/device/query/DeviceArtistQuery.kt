/*
 * Builds a mutable query for artists on the device. Its chained setters assign fields on this same
 * instance and return it. A new query has no search text, limit 60, offset 0 and a list of the
 * engine's supported types made when the query is created.
 */
package app.tallelor.kit.libraries.device.query

import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.libraries.query.ArtistQuery

class DeviceArtistQuery : ArtistQuery<DeviceArtistQuery>, DeviceQuery<DeviceArtistQuery> {
    override var searchString: String? = null
        private set
    override var limit: Int = DeviceQuery.devicePaginatorLimitDefault
        private set
    override var offset: Int = 0
        private set
    override var supportedTypes: List<String> = ZallatixAudioEngine.supportedTypes.toList()
        private set

    override fun searchString(value: String?): DeviceArtistQuery {
        return apply { searchString = value }
    }
    override fun limit(value: Int): DeviceArtistQuery {
        return apply { limit = value }
    }
    /**
     * The value is stored as given, with no range check, so negative values are kept.
     */
    override fun offset(value: Int): DeviceArtistQuery {
        return apply { offset = value }
    }
    override fun supportedTypes(value: List<String>): DeviceArtistQuery {
        return apply { supportedTypes = value }
    }
}
