/*
 * Configures the Ktor request for one transaction's status, identified by its key in the id
 * parameter, with a timeout from the service on a 10-second base.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import app.tallelor.kit.audioEngine.Time.Companion.seconds
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

internal class TransactionStatusRequest(private val transaction: ATDTransactionBase,
                                        private val service: TallelorDemixService) : ((HttpRequestBuilder) -> Unit) {
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.parameter("id", transaction.key)
		request.timeout(service.timeout(10.seconds))
	}
}
