/*
 * Turns a callback-based web call into a suspending one: invoke builds the named call with the
 * stored params, runs it in the given scope expecting a RawPlaylistTracksResult, and waits on a
 * deferred that either the success or the failure callback completes.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.model.RawPlaylistTracksResult
import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class FetchPlaylistTracks(
    private val webInterface: WebInterface,
    private val functionName: String,
    private val params: Array<Any?>,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(): Result<RawPlaylistTracksResult> {
        val deferred = CompletableDeferred<Result<RawPlaylistTracksResult>>()
        webInterface.buildCall<RawPlaylistTracksResult>(functionName).params(*params).execute(scope, RawPlaylistTracksResult::class)
            .onComplete {
                deferred.complete(Result.success(it))
            }.onFailure {
                deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
            }
        // Suspends until a callback fires; if a second completion arrives later,
        // CompletableDeferred ignores it, so the first outcome wins.
        return deferred.await()
    }
}
