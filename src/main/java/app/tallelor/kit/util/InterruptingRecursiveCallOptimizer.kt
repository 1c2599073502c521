package app.tallelor.kit.util

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Runs runnable with the latest param. Each new run starts only after the previous job has been
 * cancelled and joined.
 */
open class InterruptingRecursiveCallOptimizer<T>(
    context: CoroutineContext = Dispatchers.Default,
    runnable: suspend CoroutineScope.(param: T) -> Unit
) : ParameterizedRecursiveCallOptimizer<T>(context, runnable) {
    /**
     * Volatile so that interrupt() called from another thread sees the latest job.
     */
    @Volatile
    private var current: Job? = null

    override fun dispose() {
        // Cancels the running job before the base class disposes.
        current?.cancel()
        super.dispose()
    }

    override suspend fun execution(scope: CoroutineScope) {
        if (!scope.isActive) return

        lock.acquire()
        // Checked again because the scope may have been cancelled while waiting on the lock.
        if (!scope.isActive) return

        // If we woke up after a new parameter is ready, interrupt the current job
        current?.cancelAndJoin()

        while (true) {
            if (!scope.isActive) return

            // Safe read of param from within object lock
            val localParam = synchronized(lock) { param }

            // An empty param launches nothing, so the loop just waits for the next signal.
            if (scope.isActive && localParam.isPresent) {
                // Start new job
                current = scope.launch(context) {
                    runnable(this, localParam.get())
                }
            }

            if (!scope.isActive) return

            // Wait for a signal
            lock.acquire()
            if (!scope.isActive) return

            // Interrupt current before processing new signal
            current?.cancelAndJoin() ?: continue
        }
    }

    /**
     * Public interface
     */

    fun interrupt() {
        current?.cancel()
    }

    suspend fun interruptAndWait() {
        current?.cancelAndJoin()
    }
}
