/*
 * Wraps a CompletableDeferred as a callback: invoke completes it with the given value, and calls
 * after the first are ignored.
 */
package app.tallelor.billing.service

import kotlinx.coroutines.CompletableDeferred

internal class AcknowledgePurchaseComplete<T>(
    private val deferred: CompletableDeferred<T>,
) : (T) -> Unit {

    override fun invoke(value: T) {
        deferred.complete(value)
    }
}
