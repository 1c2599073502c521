/*
 * Success callback that completes the shared deferred with the value, of any type, as a successful
 * Result.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CompletableDeferred

class ObjectCallSuccess(
    private val deferred: CompletableDeferred<Result<*>>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        deferred.complete(Result.success(value))
    }
}
