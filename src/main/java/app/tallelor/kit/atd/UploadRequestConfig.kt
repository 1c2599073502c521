/*
 * Configures an upload request: the DebugSettings staging step runs first, then the transaction
 * key goes out as the id query parameter and a 10-second timeout is attached through
 * RequestTimeout.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.network.HttpClient

import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

internal class UploadRequestConfig(
  private val service: TallelorDemixService,
  private val transaction: ATDTransactionBase
) : (HttpRequestBuilder) -> Unit {
  override operator fun invoke(request: HttpRequestBuilder): Unit {
    DebugSettings.conditionallySetStaging(request)
    val client = service as HttpClient
    request.parameter("id", this.transaction.key)
    // 10 seconds, in microseconds
    val time = Time(10 * 1000000L)
    // RequestTimeout turns 10,000,000 microseconds into 10000 ms and applies it to the connect,
    // socket and request timeouts alike.
    request.timeout(RequestTimeout(time))
  }
}
