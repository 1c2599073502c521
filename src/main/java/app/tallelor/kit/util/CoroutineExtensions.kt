/*
 * Wraps kotlinx.coroutines builders so callers pick a dispatcher, optionally add a
 * CoroutineExceptionHandler and choose eager or lazy start in one call. Other helpers repeat a
 * block until cancellation or a WorkerBreakException, delay before running a block, or pad a
 * block's run time to a frame period measured in microseconds. The helpers share no state, and
 * each builds its context fresh on every call. Jobs from the lazy variants do nothing until start,
 * join or await is called on them.
 */
package app.tallelor.kit.util

import app.tallelor.kit.audioEngine.Time
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max

/**
 * Runs block over and over inside one new coroutine, checking isActive before each pass so
 * cancellation ends the loop between passes. A WorkerBreakException ends the job normally, while
 * any other exception escapes the loop and fails the job.
 */
fun CoroutineScope.launchWorker(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Forwards the caller's context and start mode, so a LAZY start also delays the first pass of
    // the loop.
    return this.launch(context, start = start) {
        while (isActive) {
            try {
                block()
            } catch (e: WorkerBreakException) {
                // Leaving the loop here completes the job normally rather than as a failure.
                break
            }
        }
    }
}

/**
 * Same loop as launchWorker but run in place on the calling thread with no new coroutine. Block is
 * not a suspend lambda, so nothing in the loop suspends, and cancellation is seen only at the
 * isActive check between passes. The call returns only on a WorkerBreakException, an escaping
 * exception or the scope going inactive.
 */
fun CoroutineScope.worker(block: () -> Unit) {
    while (isActive) {
        try {
            block()
        } catch (e: WorkerBreakException) {
            break
        }
    }
}

/**
 * With a null handler the context is just Dispatchers.Main; otherwise the handler is added to it,
 * and the same pattern repeats in the helpers below. Dispatchers.Main needs a main-dispatcher
 * implementation on the classpath.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchMain(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main, block = block)

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchIO(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO, block = block)

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchDefault(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Default + it } ?: Dispatchers.Default, block = block)

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchUnconfined(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Unconfined + it } ?: Dispatchers.Unconfined, block = block)

/**
 * Runs on Dispatchers.Default with CoroutineStart.LAZY, so the returned Job waits until start() or
 * join() is called.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchLazy(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Default + it } ?: Dispatchers.Default, CoroutineStart.LAZY, block)

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchLazyMain(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main, CoroutineStart.LAZY, block)

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchLazyIO(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO, CoroutineStart.LAZY, block)

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchLazyUnconfined(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Unconfined + it } ?: Dispatchers.Unconfined, CoroutineStart.LAZY, block)


/**
 * Like the launch variants but returns a Deferred; a failure in block is kept in the Deferred and
 * rethrown to whoever calls await.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> CoroutineScope.asyncMain(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> T
) = async(exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main, block = block)

@Suppress("NOTHING_TO_INLINE")
inline fun <T> CoroutineScope.asyncIO(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> T
) = async(exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO, block = block)

@Suppress("NOTHING_TO_INLINE")
inline fun <T> CoroutineScope.asyncUnconfined(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> T
) = async(exceptionHandler?.let { Dispatchers.Unconfined + it } ?: Dispatchers.Unconfined, block = block)

/**
 * Lazy Deferred on Dispatchers.Default, which begins running only when await or start is called.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun <T> CoroutineScope.asyncLazy(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> T
) = async(exceptionHandler?.let { Dispatchers.Default + it } ?: Dispatchers.Default, CoroutineStart.LAZY, block)

@Suppress("NOTHING_TO_INLINE")
inline fun <T> CoroutineScope.asyncLazyMain(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> T
) = async(exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main, CoroutineStart.LAZY, block)

@Suppress("NOTHING_TO_INLINE")
inline fun <T> CoroutineScope.asyncLazyIO(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> T
) = async(exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO, CoroutineStart.LAZY, block)

@Suppress("NOTHING_TO_INLINE")
inline fun <T> CoroutineScope.asyncLazyUnconfined(
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> T
) = async(exceptionHandler?.let { Dispatchers.Unconfined + it } ?: Dispatchers.Unconfined, CoroutineStart.LAZY, block)


/**
 * Suspends the caller, runs block on Dispatchers.Default and returns its result, then resumes the
 * caller in its original context.
 */
@Suppress("NOTHING_TO_INLINE")
suspend inline fun <T> withDefault(noinline block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Default, block)

@Suppress("NOTHING_TO_INLINE")
suspend inline fun <T> withMain(noinline block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Main, block)

@Suppress("NOTHING_TO_INLINE")
suspend inline fun <T> withIO(noinline block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.IO, block)

@Suppress("NOTHING_TO_INLINE")
suspend inline fun <T> withUnconfined(noinline block: suspend CoroutineScope.() -> T) = withContext(Dispatchers.Unconfined, block)

/**
 * Overload told apart by the leading Long. The wait runs inside the new coroutine, so cancelling
 * the job during the wait means block never runs; a zero or negative delayMs runs block at once.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchMain(
    delayMs: Long,
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main) {
    // delay is cancellable, so this is the point where an early cancel stops the job.
    delay(delayMs)
    block()
}

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchIO(
    delayMs: Long,
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO) {
    delay(delayMs)
    block()
}

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchDefault(
    delayMs: Long,
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Default + it } ?: Dispatchers.Default) {
    delay(delayMs)
    block()
}

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchUnconfined(
    delayMs: Long,
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Unconfined + it } ?: Dispatchers.Unconfined) {
    delay(delayMs)
    block()
}

/**
 * With a LAZY start the delayMs countdown begins when the job is started, not when this function
 * is called.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchLazy(
    delayMs: Long,
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Default + it } ?: Dispatchers.Default, CoroutineStart.LAZY) {
    delay(delayMs)
    block()
}

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchLazyMain(
    delayMs: Long,
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main, CoroutineStart.LAZY) {
    delay(delayMs)
    block()
}

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchLazyIO(
    delayMs: Long,
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO, CoroutineStart.LAZY) {
    delay(delayMs)
    block()
}

@Suppress("NOTHING_TO_INLINE")
inline fun CoroutineScope.launchLazyUnconfined(
    delayMs: Long,
    exceptionHandler: CoroutineExceptionHandler? = null,
    noinline block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler?.let { Dispatchers.Unconfined + it } ?: Dispatchers.Unconfined, CoroutineStart.LAZY) {
    delay(delayMs)
    block()
}

// Runs block, then waits out the remainder of the frame period.
suspend inline fun frameLimit(frameHertz: Double, block: () -> Unit) {
    // Timestamps are microseconds taken from System.nanoTime(). Because block is inlined into this
    // suspend function, it may call suspend functions.
    val now = Time(System.nanoTime() / 1_000L)
    block()
    val afterBlockTime = Time(System.nanoTime() / 1_000L)
    // The period is 1_000_000 / frameHertz microseconds, minus the block's elapsed time floored at
    // zero, then converted to milliseconds for delay. For example, at 60 Hz the period is 16666
    // µs, and a block taking 4000 µs leaves 12666 µs to wait. A block that overruns the period
    // gives a negative value, and delay returns at once.
    delay(Time(((1_000_000/frameHertz).toLong() - max(0L, Time(afterBlockTime.microseconds - now.microseconds).microseconds))).milliseconds)
}

// Runs block, then waits until at least minDurationMs have passed in total.
suspend inline fun frameLimit(minDurationMs: Long, block: () -> Unit) {
    val now = Time(System.nanoTime() / 1_000L)
    block()
    val afterBlockTime = Time(System.nanoTime() / 1_000L)
    // The elapsed time is subtracted from the minimum with no floor. For example, minDurationMs
    // 100 and a 30 ms block give a 70 ms wait, while a 120 ms block gives -20, so delay returns at
    // once.
    delay(minDurationMs - Time(afterBlockTime.microseconds - now.microseconds).milliseconds)
}

// Intentionally does nothing; marks a job that is deliberately left running.
inline fun Job.abandon() {

}
