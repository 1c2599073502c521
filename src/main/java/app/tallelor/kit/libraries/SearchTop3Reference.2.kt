/*
 * Holds a library and, when invoked with a query, suspends on its searchTop3 and returns those
 * paginators.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.web.StreamingServiceBridge

private class SearchTop3Reference<Bridge: StreamingServiceBridge, Token>(private val receiver: StreamingServiceLibrary<Bridge, Token>) {
    suspend operator fun invoke(query: String): List<Paginator2<Any, Any>> = receiver.searchTop3(query)
}
