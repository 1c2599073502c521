/*
 * Wraps a CompletableDeferred as a value callback that completes it with the given value.
 */
package app.tallelor.atd.viewModel

import kotlinx.coroutines.CompletableDeferred

internal class DeferredCompleteValue2<T>(private val receiver: CompletableDeferred<T>) : (T) -> Unit {
    override fun invoke(value: T) {
        receiver.complete(value)
    }
}
