/*
 * Success callback that completes the shared deferred with the received value as a successful
 * Result.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CompletableDeferred

class AlternateBooleanCallSuccess(
    private val deferred: CompletableDeferred<Result<*>>
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        deferred.complete(Result.success(value))
    }
}
