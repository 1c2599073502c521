/*
 * Builds a callback that ignores its argument and completes the deferred with the captured result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import kotlinx.coroutines.CompletableDeferred

private fun LogOutComplete(
    deferredResult: CompletableDeferred<JSCallResult<*>>,
    result: JSCallResult<*>,
): (Any) -> Unit =
    { deferredResult.complete(result) }
