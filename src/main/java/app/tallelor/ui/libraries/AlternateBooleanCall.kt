/*
 * Calls a named web-interface function with Boolean as the explicit result type, then suspends
 * until the success or failure callback settles the outcome as a Result.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.WebInterface
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

suspend fun alternateBooleanCall(
    wi: WebInterface,
    functionName: String,
    params: Array<Any>,
    scope: CoroutineScope
): Result<*> {
    // Turns the callback-style JS result into a suspending Result
    val deferred = CompletableDeferred<Result<*>>()
    val result = wi.buildCall<Boolean>(functionName)
        .params(*params)
        .execute(scope, Boolean::class)
    // Both callbacks share one deferred, and only the first completion takes effect.
    result.onComplete(AlternateBooleanCallSuccess(deferred))
        .onFailure(AlternateBooleanCallFailure(deferred))
    // Suspends until one of the two callbacks has completed the deferred.
    return deferred.await()
}
