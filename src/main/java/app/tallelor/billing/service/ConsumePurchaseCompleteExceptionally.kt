/*
 * Callback that fails the wrapped CompletableDeferred with the given error, so whoever awaits it
 * rethrows that error.
 */
package app.tallelor.billing.service

import kotlinx.coroutines.CompletableDeferred

internal class ConsumePurchaseCompleteExceptionally<T>(
    private val deferred: CompletableDeferred<T>,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        deferred.completeExceptionally(error)
    }
}
