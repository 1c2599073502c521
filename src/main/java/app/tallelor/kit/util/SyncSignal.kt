/*
 * Coroutine gate: await suspends until signal sets the shared flag true, and reset clears it
 * again.
 */
package app.tallelor.kit.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take

class SyncSignal(signaled: Boolean = false) {
    private val signal = MutableStateFlow(signaled)
    /**
     * take(1) completes collection at the first true, so await returns.
     */
    private val filteredSignal = signal.filter { it }.take(1)

    suspend fun await() {
        filteredSignal.collect()
    }

    fun signal() = signal.compareAndSet(false, true)

    fun reset() = signal.compareAndSet(true, false)
}
