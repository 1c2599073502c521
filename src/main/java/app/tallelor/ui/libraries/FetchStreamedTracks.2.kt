/*
 * Fetches an array of StreamedTrack by calling the named web function with the stored params in
 * the given scope, and bridges its success and failure callbacks into one suspending Result
 * through a deferred.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class FetchStreamedTracks(
    private val webInterface: WebInterface,
    private val functionName: String,
    private val params: Array<Any?>,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(): Result<Array<StreamedTrack>> {
        val deferred = CompletableDeferred<Result<Array<StreamedTrack>>>()
        // The class token given to execute matches the call's generic type.
        webInterface.buildCall<Array<StreamedTrack>>(functionName).params(*params).execute(scope, Array<StreamedTrack>::class)
            .onComplete {
                // An empty array from the call still counts as a success.
                deferred.complete(Result.success(it))
            }.onFailure {
                deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
            }
        return deferred.await()
    }
}
