/*
 * Success callback that completes the shared deferred with the value as a successful Result.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CompletableDeferred

class BooleanCallSuccess(
    private val deferred: CompletableDeferred<Result<*>>
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        deferred.complete(Result.success(p1))
    }
}
