/*
 * Configures the Ktor request for system information. It carries no parameters or body, only the
 * staging setting and a timeout from the service on a 10-second base.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import app.tallelor.kit.audioEngine.Time.Companion.seconds
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder

internal class SystemInfoRequest(private val service: TallelorDemixService) : ((HttpRequestBuilder) -> Unit) {
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.timeout(service.timeout(10.seconds))
	}
}
