/*
 * Adds a supported-types filter to the offset and search query contracts, with a shared default
 * page limit.
 */
package app.tallelor.kit.libraries.device.query

import app.tallelor.kit.libraries.query.SearchQuery
import app.tallelor.kit.repository.OffsetQuery

interface DeviceQuery<Q:DeviceQuery<Q>> :OffsetQuery<Q>, SearchQuery<Q> {
    val supportedTypes: List<String>
    fun supportedTypes(value: List<String>): Q

    companion object {
        /**
         * The getter returns 60 on every read.
         */
        val devicePaginatorLimitDefault: Int
            get() = 60
    }
}
