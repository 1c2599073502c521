/*
 * Requests a StreamingServiceTracksRawPayload from the named web function, passing the stored
 * params and scope to execute, then suspends on a deferred that the completion callback fills with
 * a success and the failure callback fills with a WebInterfaceRequestFailedException.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.StreamingServiceTracksRawPayload
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class FetchTracksRawPayload(
    private val webInterface: WebInterface,
    private val functionName: String,
    private val params: Array<Any?>,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(): Result<StreamingServiceTracksRawPayload> {
        val deferred = CompletableDeferred<Result<StreamingServiceTracksRawPayload>>()
        // Both callbacks are attached to the value execute returns before the deferred is awaited.
        webInterface.buildCall<StreamingServiceTracksRawPayload>(functionName).params(*params).execute(scope, StreamingServiceTracksRawPayload::class)
            .onComplete {
                deferred.complete(Result.success(it))
            }.onFailure {
                deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
            }
        return deferred.await()
    }
}
