/*
 * Configures the Ktor request for credits. It applies staging, takes a timeout from the service on
 * a 10-second base, and sends the raw token strings as the body.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import app.tallelor.kit.audioEngine.Time.Companion.seconds
import app.tallelor.kit.util.JWT
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder

internal class FetchCreditsRequest(private val service: TallelorDemixService,
                                   private val tokens: List<JWT>) : ((HttpRequestBuilder) -> Unit) {
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.timeout(service.timeout(10.seconds))
		request.body = tokens.map { it.original }
	}
}
