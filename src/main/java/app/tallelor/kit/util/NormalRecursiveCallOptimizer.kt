/*
 * Runs a suspending block over and over on a background IO coroutine, once for each pending
 * request. The loop waits on a single-permit semaphore: requestExecution hands out that permit,
 * and each run switches to the given context. Pausing cancels the loop, and resuming launches a
 * new one.
 */
package app.tallelor.kit.util

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Volatile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

open class NormalRecursiveCallOptimizer(protected val scope: CoroutineScope,
                                        protected val context: CoroutineContext,
                                        @Volatile var runnable: (suspend CoroutineScope.() -> Unit)) :
    RecursiveCallOptimizer {
    constructor(scope: CoroutineScope, runnable: (suspend CoroutineScope.() -> Unit)) : this(scope, scope.coroutineContext, runnable)

    // Starts with its only permit taken, so the loop waits until an execution is requested.
    protected val lock = Semaphore(1, 1)

    protected var runner: Job = scope.launch(Dispatchers.IO) {
        execution(this)
    }
    override val paused: Boolean
        get() = !runner.isActive

    override fun requestExecution() {
        synchronized(lock) {
            // Releasing only when no permit is out keeps at most one run pending, so three calls
            // during one run still give a single rerun.
            if (runner.isActive && lock.availablePermits == 0) lock.release()
        }
    }

    protected open suspend fun execution(scope: CoroutineScope) {
        while (scope.isActive) {
            lock.acquire()
            withContext(context) {
                // Stops a run whose loop was cancelled while switching context.
                scope.ensureActive()
                runnable()
            }
        }
    }

    override suspend fun pauseAndJoin() {
        if (paused) return
        runner.cancelAndJoin()
    }

    override fun pause() {
        if (paused) return
        runner.cancel()
        // Clears any pending request, whereas pauseAndJoin keeps it for resume(true) to honour.
        lock.tryAcquire()
    }

    override fun resume(preserve: Boolean) {
        if (!paused) return
        if (!preserve) lock.tryAcquire()
        runner = scope.launch(Dispatchers.IO) {
            execution(this)
        }
    }

    override fun close() {
        if (!runner.isActive) return
        runner.cancel()
    }
}
