/*
 * A callback object that completes a shared deferred with the received payload as a success.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CompletableDeferred

class ResultSuccessHandler(private val deferred: CompletableDeferred<Result<Any>>) : (Any) -> Unit {
    override fun invoke(resultPayload: Any) {
        deferred.complete(Result.success(resultPayload))
    }
}
