/*
 * ResetPlayerCall's completion callback, which completes the deferred with the stored call result
 * rather than the success argument passed in.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import kotlinx.coroutines.CompletableDeferred

class ResetCompletion(
    private val deferred: CompletableDeferred<JSCallResult<Unit>>,
    private val result: JSCallResult<Unit>
) : (JSCallResult.Success<Unit>) -> Unit {
    override fun invoke(p1: JSCallResult.Success<Unit>) {
        deferred.complete(result)
    }
}
