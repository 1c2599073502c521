/*
 * Configures a Ktor request to cancel one transaction: applies the staging setting, then sends the
 * transaction key as the id parameter.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

internal class CancelTransactionRequest(private val transaction: ATDTransactionBase) : ((HttpRequestBuilder) -> Unit) {
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.parameter("id", transaction.key)
	}
}
