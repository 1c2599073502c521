/*
 * Failure callback that wraps the error message in a request-failed exception and completes the
 * shared deferred with a failed Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterfaceRequestFailedException
import kotlinx.coroutines.CompletableDeferred

class ObjectCallFailure(
    private val deferred: CompletableDeferred<Result<*>>
) : (String) -> Unit {
    override fun invoke(message: String) {
        deferred.complete(Result.failure<Any>(WebInterfaceRequestFailedException(message)))
    }
}
