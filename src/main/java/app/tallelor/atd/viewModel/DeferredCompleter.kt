/*
 * Completes the held deferred with the value it is invoked with; once completed, later calls have
 * no effect.
 */
package app.tallelor.atd.viewModel

import kotlinx.coroutines.CompletableDeferred

class DeferredCompleter(private val receiver: CompletableDeferred<Any?>) {
    operator fun invoke(value: Any?) {
        receiver.complete(value)
    }
}
