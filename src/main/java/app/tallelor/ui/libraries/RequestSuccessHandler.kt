/*
 * Callback object that completes the shared deferred with a success Result wrapping the value it
 * receives.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CompletableDeferred

internal class RequestSuccessHandler(
    private val deferred: CompletableDeferred<Any?>
): (Any) -> Unit {
    override fun invoke(it: Any) {
        deferred.complete(Result.success(it))
    }
}
