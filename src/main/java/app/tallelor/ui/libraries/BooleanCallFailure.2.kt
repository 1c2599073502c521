/*
 * Failure callback that turns the error message into a failed Result wrapping a request-failed
 * exception and completes the shared deferred.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterfaceRequestFailedException
import kotlinx.coroutines.CompletableDeferred

class BooleanCallFailure(
    private val deferred: CompletableDeferred<Result<*>>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        deferred.complete(Result.failure(WebInterfaceRequestFailedException(p1)))
    }
}
