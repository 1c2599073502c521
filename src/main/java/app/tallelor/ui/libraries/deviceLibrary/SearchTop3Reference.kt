/*
 * Suspend function object that passes a search string to the device library's top-three search and
 * returns its untyped paginators.
 */
package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.resources.Paginator2

class SearchTop3Reference(private val library: DeviceLibrary) : suspend (String) -> List<Paginator2<Any, Any>> {
    override suspend fun invoke(s: String): List<Paginator2<Any, Any>> =
        library.searchTop3(s)

}
