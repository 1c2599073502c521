/*
 * Configures the Ktor request that enqueues one transaction: applies staging, then puts the key in
 * id, with no timeout.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

internal class EnqueueTransactionRequest(private val transaction: ATDTransactionBase) : ((HttpRequestBuilder) -> Unit) {
	
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.parameter("id", transaction.key)
	}
}
