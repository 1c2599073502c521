/*
 * Calls a named web-interface function, asks for a Boolean result, and suspends until the success
 * or failure callback settles the outcome as a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

suspend fun booleanCall(
    wi: WebInterface,
    functionName: String,
    params: Array<Any>,
    scope: CoroutineScope
): Result<*> {
    // Turns the callback-style JS result into a suspending Result
    val deferred = CompletableDeferred<Result<*>>()
    val result = wi.buildCall(functionName)
        .params(*params)
        .execute(scope, Boolean::class)
    // The failure handler is chained onto the value returned by onComplete, so both callbacks
    // complete the same deferred.
    result.onComplete(BooleanCallSuccess(deferred))
        .onFailure(BooleanCallFailure(deferred))
    // Stays suspended until either callback has completed the deferred.
    return deferred.await()
}
