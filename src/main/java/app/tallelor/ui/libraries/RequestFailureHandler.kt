/*
 * Callback object that takes a failure string and completes the shared deferred with a failure
 * Result wrapping WebInterfaceRequestFailedException.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterfaceRequestFailedException
import kotlinx.coroutines.CompletableDeferred

internal class RequestFailureHandler(
    private val deferred: CompletableDeferred<Any?>
): (String) -> Unit {
    override fun invoke(it: String) {
        deferred.complete(Result.failure<Any>(WebInterfaceRequestFailedException(it)))
    }
}
