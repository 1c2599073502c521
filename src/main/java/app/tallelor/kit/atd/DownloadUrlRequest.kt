/*
 * Configures the Ktor request for a transaction's download URL, identified by its key in the id
 * parameter.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import app.tallelor.kit.audioEngine.Time.Companion.seconds
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

internal class DownloadUrlRequest(private val service: TallelorDemixService,
                                  private val transaction: ATDTransactionBase) : ((HttpRequestBuilder) -> Unit) {
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.parameter("id", transaction.key)
		// The 10-second base goes through the service, and the value it returns is the timeout
		// actually applied.
		request.timeout(service.timeout(10.seconds))
	}
}
