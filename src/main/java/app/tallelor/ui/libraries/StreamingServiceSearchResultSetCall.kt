/*
 * Runs the named web interface function with the given parameters and suspends until it yields a
 * StreamingServiceSearchResultSet or fails, returning either outcome as a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.audioEngine.StreamingServiceSearchResultSet
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

private suspend fun streamingServiceSearchResultSetCall(
    wi: WebInterface,
    functionName: String,
    params: Array<Any?>,
    scope: CoroutineScope
): Result<StreamingServiceSearchResultSet> {
    val deferred = CompletableDeferred<Result<StreamingServiceSearchResultSet>>()

    wi.buildCall<StreamingServiceSearchResultSet>(functionName)
        .params(*params)
        .execute(scope, StreamingServiceSearchResultSet::class).onComplete {
            deferred.complete(Result.success(it))
        }.onFailure {
            // The error is wrapped in WebInterfaceRequestFailedException and returned, not thrown,
            // so callers must check the Result.
            deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
        }

    // Waits for whichever callback completes the deferred first.
    return deferred.await()
}
