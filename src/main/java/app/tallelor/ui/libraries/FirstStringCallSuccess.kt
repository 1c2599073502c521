/*
 * Success callback that wraps the String answer in a successful Result for the caller suspended in
 * firstStringCall.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CompletableDeferred

internal class FirstStringCallSuccess(
    private val deferred: CompletableDeferred<Result<String>>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        deferred.complete(Result.success(it))
    }
}
