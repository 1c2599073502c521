/*
 * Configures the Ktor request that lists transactions in expanded form, with a timeout from the
 * service on a 15-second base.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import app.tallelor.kit.audioEngine.Time.Companion.seconds
import app.tallelor.kit.util.JWT
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

internal class FetchTransactionsRequest(private val service: TallelorDemixService,
                                        private val tokens: List<JWT>) : ((HttpRequestBuilder) -> Unit) {
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.parameter("expanded", "1")
		request.timeout(service.timeout(15.seconds))
		// The body holds user identifiers rather than raw tokens. Anonymous tokens get the
		// user:google: prefix, so ID 42 becomes user:google:42; other tokens become user:42.
		request.body = tokens.map { (if (it.isAnonymous) "user:google:" else "user:") + it.userID }
	}
}
