/*
 * Failure callback that wraps the error message in WebInterfaceRequestFailedException; once the
 * deferred is already complete, this completion is ignored.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterfaceRequestFailedException
import kotlinx.coroutines.CompletableDeferred

internal class FirstStringCallFailure(
    private val deferred: CompletableDeferred<Result<String>>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        deferred.complete(Result.failure(WebInterfaceRequestFailedException(it)))
    }
}
