/*
 * Bridges callback-style code to coroutines. Each helper creates a CompletableDeferred and passes
 * its completion functions to the block, which runs at once on the calling thread. The helper then
 * returns the deferred or suspends on it. Only the first completion takes effect, so later
 * callback calls are ignored.
 */
package app.tallelor.kit.util

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

fun <T> defer(block: (complete: (T) -> Unit, completeExceptionally: (Exception) -> Unit) -> Unit): Deferred<T> {
    val deferred = CompletableDeferred<T>()
    block(deferred::complete, deferred::completeExceptionally)
    return deferred
}

suspend inline fun <T> deferAwait(block: (complete: (T) -> Unit, completeExceptionally: (Exception) -> Unit) -> Unit): T {
    val deferred = CompletableDeferred<T>()
    block(deferred::complete, deferred::completeExceptionally)
    return deferred.await()
}

/**
 * With no failure callback, the caller stays suspended until complete is called or the coroutine
 * is cancelled.
 */
suspend inline fun <T> deferAwait(block: (complete: (T) -> Unit) -> Unit): T {
    val deferred = CompletableDeferred<T>()
    block(deferred::complete)
    return deferred.await()
}

fun <T> mutableDefer(block: (complete: (T) -> Unit, completeExceptionally: (Exception) -> Unit) -> Unit): CompletableDeferred<T> {
    val deferred = CompletableDeferred<T>()
    block(deferred::complete, deferred::completeExceptionally)
    return deferred
}

/**
 * An exception thrown by await, including an exceptional completion, becomes a failed Result.
 */
suspend inline fun <T> Deferred<T>.awaitResult(): Result<T> = runCatching { await() }

suspend inline fun await(crossinline block: (complete: () -> Unit) -> Unit) {
    val deferred = CompletableDeferred<Unit>()
    // The callback completes with Unit, for APIs that signal only that they are done.
    block { deferred.complete(Unit) }
    deferred.await()
}
