/*
 * Configures the Ktor request for a transaction's queue position, identified by its key in id. It
 * uses the shortest base timeout among these builders, 5 seconds, passed through the service.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import app.tallelor.kit.audioEngine.Time.Companion.seconds
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

internal class QueuePositionRequest(private val service: TallelorDemixService,
                                    private val transaction: ATDTransactionBase) : ((HttpRequestBuilder) -> Unit) {
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.timeout(service.timeout(5.seconds))
		request.parameter("id", transaction.key)
	}
}
