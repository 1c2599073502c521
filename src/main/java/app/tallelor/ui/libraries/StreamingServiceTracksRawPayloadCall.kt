/*
 * Suspends on the named web interface call until it produces a StreamingServiceTracksRawPayload or
 * fails, and hands back either outcome as a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.StreamingServiceTracksRawPayload
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

private suspend fun streamingServiceTracksRawPayloadCall(
    wi: WebInterface,
    functionName: String,
    params: Array<Any?>,
    scope: CoroutineScope
): Result<StreamingServiceTracksRawPayload> {
    val deferred = CompletableDeferred<Result<StreamingServiceTracksRawPayload>>()

    wi.buildCall<StreamingServiceTracksRawPayload>(functionName)
        .params(*params)
        .execute(scope, StreamingServiceTracksRawPayload::class).onComplete {
            // A success callback value becomes Result.success, so the caller gets the payload as
            // produced.
            deferred.complete(Result.success(it))
        }.onFailure {
            deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
        }

    // The Result is returned only after one of the callbacks has completed the deferred.
    return deferred.await()
}
