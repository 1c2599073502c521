/*
 * Callback that completes the wrapped CompletableDeferred with the consume result passed to
 * invoke.
 */
package app.tallelor.billing.service

import kotlinx.coroutines.CompletableDeferred

internal class ConsumePurchaseComplete<T>(private val deferred: CompletableDeferred<T>) :
    (T) -> Unit {

    override fun invoke(value: T) {
        deferred.complete(value)
    }
}
