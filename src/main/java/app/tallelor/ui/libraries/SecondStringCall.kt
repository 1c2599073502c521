/*
 * Turns a callback-based web interface call into a suspend function that returns its String
 * answer, or the failure, as a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal suspend fun WebInterface.secondStringCall(
    functionName: String,
    vararg params: Any?,
    scope: CoroutineScope,
): Result<String> {
    val deferred = CompletableDeferred<Result<String>>()
    buildCall<String>(functionName).params(*params).execute(scope, String::class)
        .onComplete(SecondStringCallSuccess(deferred))
        .onFailure(SecondStringCallFailure(deferred))
    // Suspends until one of the two callbacks completes the deferred; only the first completion
    // counts.
    return deferred.await()
}
