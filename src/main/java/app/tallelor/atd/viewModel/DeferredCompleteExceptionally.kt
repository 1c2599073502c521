/*
 * Wraps a CompletableDeferred as an error callback that completes it exceptionally with the given
 * Throwable; calls after completion have no effect.
 */
package app.tallelor.atd.viewModel

import kotlinx.coroutines.CompletableDeferred

internal class DeferredCompleteExceptionally<T>(private val receiver: CompletableDeferred<T>) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.completeExceptionally(error)
    }
}
