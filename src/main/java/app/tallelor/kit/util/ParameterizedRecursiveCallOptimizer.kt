/*
 * Runs a suspend action on an IO coroutine with the latest requested parameter, folding bursts of
 * requests into fewer runs. requestExecution stores the value and frees the only permit of a
 * semaphore that starts taken. The worker loop waits for that permit, reads the stored value, runs
 * the action, then waits again. Pausing cancels the worker and resuming launches a new one.
 */
package app.tallelor.kit.util

import java.util.Optional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

open class ParameterizedRecursiveCallOptimizer<T : Any>(
    protected val scope: CoroutineScope,
    @Volatile var runnable: suspend (T) -> Unit
) : ParamRecursiveCallOptimizer<T> {
    @Volatile
    protected var param = Optional.empty<T>()
    /**
     * Created with its only permit already taken, so the worker blocks until the first request;
     * also the monitor guarding param.
     */
    protected val lock = Semaphore(1, 1)
    protected var runner = scope.launch(Dispatchers.IO) { execution(this) }

    override val paused: Boolean
        get() = !runner.isActive

    override fun requestExecution(param: T) {
        synchronized(lock) {
            this.param = Optional.of(param)
            // Releasing only when no permit is free keeps at most one pending, so three calls
            // during one run cause one more run, using the third value.
            if (runner.isActive && lock.availablePermits == 0)
                lock.release()
        }
    }

    protected open suspend fun execution(scope: CoroutineScope) {
        if (!scope.isActive)
            return

        lock.acquire()
        do {
            scope.ensureActive()

            val param: Optional<T>
            synchronized(lock) {
                param = this.param
            }

            // The value is never cleared, so a later permit reruns the same value if none newer
            // arrived.
            if (param.isPresent) {
                scope.ensureActive()
                withContext(scope.coroutineContext) {
                    runnable(param.get())
                }
            }

            if (!scope.isActive)
                break
            lock.acquire()
        } while (true)
    }

    override suspend fun pauseAndJoin() {
        if (paused)
            return
        runner.cancelAndJoin()
    }

    override fun pause() {
        if (paused)
            return
        runner.cancel()
    }

    override fun resume(preserve: Boolean) {
        if (!paused)
            return

        // A leftover permit would make the new worker run at once instead of waiting for the next
        // request.
        lock.tryAcquire() // drain the lock to empty state
        runner = scope.launch(Dispatchers.IO) { execution(this) }
    }

    override fun close() {
        if (!runner.isActive)
            return

        runner.cancel()
    }
}
