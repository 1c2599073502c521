/*
 * Calls a named web-interface function, accepts a result of any type, and suspends until the
 * success or failure callback settles the outcome as a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

suspend fun objectCall(
    wi: WebInterface,
    functionName: String,
    params: Array<Any>,
    scope: CoroutineScope
): Result<*> {
    // Turns the callback-style JS result into a suspending Result
    val deferred = CompletableDeferred<Result<*>>()
    val result = wi.buildCall<Any>(functionName)
        .params(*params)
        .execute(scope, Any::class)
    // Both callbacks write to one deferred, so whichever runs first decides the Result.
    result.onComplete(ObjectCallSuccess(deferred))
        .onFailure(ObjectCallFailure(deferred))
    // Returns the Result unchanged, so callers must cast the value themselves.
    return deferred.await()
}
