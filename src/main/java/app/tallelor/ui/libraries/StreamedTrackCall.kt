/*
 * Turns a callback-based web interface call into a suspending one, returning a Result that holds
 * either the StreamedTrack or the wrapped failure.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal suspend fun streamedTrackCall(
    wi: WebInterface,
    functionName: String,
    params: Array<Any?>,
    scope: CoroutineScope
): Result<StreamedTrack> {
    // Whichever callback runs first completes this; any later completion is ignored.
    val deferred = CompletableDeferred<Result<StreamedTrack>>()

    wi.buildCall<StreamedTrack>(functionName)
        .params(*params)
        .execute(scope, StreamedTrack::class).onComplete {
            deferred.complete(Result.success(it))
        }.onFailure {
            deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
        }

    // Suspends until a callback completes the deferred; if neither callback runs, this never
    // returns.
    return deferred.await()
}
