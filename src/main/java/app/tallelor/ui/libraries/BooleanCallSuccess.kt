/*
 * Success callback that wraps the Boolean answer in a successful Result for the suspended caller.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CompletableDeferred

internal class BooleanCallSuccess(
    private val deferred: CompletableDeferred<Result<Boolean>>,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        deferred.complete(Result.success(it))
    }
}
