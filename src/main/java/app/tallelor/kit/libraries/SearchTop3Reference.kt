/*
 * Suspending function object that passes a query string to receiver.searchTop3 and returns its
 * paginators.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Paginator2

private class SearchTop3Reference(
    private val receiver: TallelorLibrary,
) : suspend (String) -> List<Paginator2<Any, Any>> {
    override suspend fun invoke(query: String): List<Paginator2<Any, Any>> =
        receiver.searchTop3(query)
}
