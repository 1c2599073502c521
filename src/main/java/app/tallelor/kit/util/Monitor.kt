/*
 * Runs a callback on a GlobalScope coroutine, waiting pollInterval milliseconds before each call,
 * until the callback ends the loop through the State it receives. start first cancels and waits
 * for any earlier loop, then launches a new one. The stop methods cancel the loop, one blocking
 * the caller and one not.
 */
package app.tallelor.kit.util

import java.security.InvalidParameterException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Monitors something on the interval of [pollInterval]
 * On each interval, [callback] is performed
 */
class Monitor(
    var pollInterval: Long,
    var callback: (State) -> Unit,
) : CoroutineScope by GlobalScope {

    /**
     * The running polling coroutine, or null before start and after the loop finishes normally.
     */
    private var job: Job? = null

    /**
     * When true, the callback runs once more after the loop ends with the coroutine inactive.
     */
    var performFinalCallbackAfterCancel: Boolean = false

    /**
     * taskComplete ends the loop normally; cancelTask cancels the coroutine with the given cause.
     */
    interface State {
        fun taskComplete()
        fun cancelTask(cause: CancellationException?)
    }

    /**
     * One instance per start, shared by every callback in that run; flags never reset, and calling
     * one method after the other throws.
     */
    private class MonitorState : State {
        var taskComplete: Boolean = false
            private set
        var cancel: Boolean = false
            private set
        var cancelCause: CancellationException? = null
            private set

        override fun taskComplete() {
            if (cancel)
                throw InvalidParameterException("Cannot perform both a cancel and a complete")

            taskComplete = true
        }

        override fun cancelTask(cause: CancellationException?) {
            if (taskComplete)
                throw InvalidParameterException("Cannot perform both a complete and a cancel")

            cancel = true
            cancelCause = cause
        }
    }

    /**
     * Blocks the calling thread until the loop has finished cancelling; does nothing when job is
     * null.
     */
    fun stopAndWait() = runBlocking { job?.cancelAndJoin() }

    /**
     * Cancels from a separate coroutine, so the caller returns at once with that Job.
     */
    fun stopAndContinue() = launch { job?.cancelAndJoin() }

    fun start() {

        stopAndWait()

        job = launch {
            val state = MonitorState()

            while (isActive) {
                delay(pollInterval)

                if (isActive) {
                    callback(state)

                    // Completion leaves the coroutine active, so the final callback below is
                    // skipped; a cancel ends the loop at the next isActive check.
                    if (state.taskComplete) {
                        break
                    } else if (state.cancel) {
                        this.cancel(state.cancelCause)
                    }
                }
            }
            // The callback gets the same state, so an earlier cancel flag is still set and calling
            // taskComplete here would throw.
            if (!isActive && performFinalCallbackAfterCancel) {
                callback(state)
                if (state.cancel) {
                    this.cancel(state.cancelCause)
                }
            }

            job = null
        }
    }
}
