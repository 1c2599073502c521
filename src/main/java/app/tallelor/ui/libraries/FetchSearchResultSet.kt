/*
 * Turns a callback-based web interface call that yields a StreamingServiceSearchResultSet into a
 * suspending call that returns a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.audioEngine.StreamingServiceSearchResultSet
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.execute
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal suspend fun WebInterface.fetchSearchResultSet(
    functionName: String,
    params: Array<Any>,
    scope: CoroutineScope
): Result<StreamingServiceSearchResultSet> {
    // This links the callbacks to the coroutine: whichever callback completes it first sets the
    // value, because later complete calls on a CompletableDeferred are ignored.
    val deferred = CompletableDeferred<Result<StreamingServiceSearchResultSet>>()
    this.buildCall<StreamingServiceSearchResultSet>(functionName)
        .params(*params)
        .execute(scope, StreamingServiceSearchResultSet::class)
        .onComplete {
            deferred.complete(Result.success(it))
        }
        .onFailure {
            deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
        }
    // Suspends until onComplete or onFailure has completed the deferred.
    return deferred.await()
}
