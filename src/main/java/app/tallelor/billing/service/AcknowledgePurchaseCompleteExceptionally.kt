/*
 * Error-side counterpart: invoke fails the wrapped CompletableDeferred with the given Throwable,
 * so whoever awaits it gets that error rethrown.
 */
package app.tallelor.billing.service

import kotlinx.coroutines.CompletableDeferred

internal class AcknowledgePurchaseCompleteExceptionally<T>(
    private val deferred: CompletableDeferred<T>,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        deferred.completeExceptionally(error)
    }
}
