/*
 * Turns a callback-based web interface call into a suspend function that returns its Boolean
 * answer, or the failure, as a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal suspend fun WebInterface.booleanCall(
    functionName: String,
    vararg params: Any?,
    scope: CoroutineScope,
): Result<Boolean> {
    val deferred = CompletableDeferred<Result<Boolean>>()
    buildCall<Boolean>(functionName).params(*params).execute(scope, Boolean::class)
        .onComplete(BooleanCallSuccess(deferred))
        .onFailure(BooleanCallFailure(deferred))
    // Suspends until one of the two callbacks completes the deferred; only the first completion
    // counts.
    return deferred.await()
}
