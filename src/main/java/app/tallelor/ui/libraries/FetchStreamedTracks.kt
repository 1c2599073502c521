/*
 * Runs the named web interface call with the given params as a suspending call and returns the
 * Array<StreamedTrack> it yields as a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.execute
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal suspend fun WebInterface.fetchStreamedTracks(
    functionName: String,
    params: Array<Any>,
    scope: CoroutineScope
): Result<Array<StreamedTrack>> {
    val deferred = CompletableDeferred<Result<Array<StreamedTrack>>>()
    this.buildCall<Array<StreamedTrack>>(functionName)
        .params(*params)
        .execute(scope, Array<StreamedTrack>::class)
        .onComplete {
            deferred.complete(Result.success(it))
        }
        .onFailure {
            // A failure reported through onFailure becomes a failure Result holding
            // WebInterfaceRequestFailedException, so the caller is not thrown at.
            deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
        }
    return deferred.await()
}
