/*
 * Wraps a callback-based web call as a suspending function: invoke sends the named call with the
 * stored params in the given scope, expecting a StreamedPlaylistResult, and returns whichever
 * outcome the callbacks first write into a deferred.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.StreamedPlaylistResult
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class FetchStreamedPlaylist(
    private val webInterface: WebInterface,
    private val functionName: String,
    private val params: Array<Any?>,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(): Result<StreamedPlaylistResult> {
        val deferred = CompletableDeferred<Result<StreamedPlaylistResult>>()
        webInterface.buildCall<StreamedPlaylistResult>(functionName).params(*params).execute(scope, StreamedPlaylistResult::class)
            .onComplete {
                deferred.complete(Result.success(it))
            }.onFailure {
                // The raw failure value is wrapped, so the failure path always hands callers a
                // WebInterfaceRequestFailedException inside Result.failure.
                deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
            }
        return deferred.await()
    }
}
