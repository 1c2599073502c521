/*
 * List and flow helpers that append a collecting or launched Job to a job list only when the input
 * exists, returning a new list each time.
 */
@file:JvmName("LifecycleViewModelKt")

package app.tallelor.ui.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The receiver is never modified; with a null input, block is not called and the same list comes
 * back.
 */
fun <T> List<Job>.appendIfNotNull(input: T?, block: (T) -> Job): List<Job> {
    return if (input != null) {
        (this + block(input))
    } else this
}

fun <T> List<Job>.launchCollectIf(
    scope: CoroutineScope,
    input: Flow<T>?,
    collect: suspend (T) -> Unit
): List<Job> {
    return if (input != null) {
        (this + input.onEach(collect).launchIn(scope))
    } else this
}

fun <T> List<Job>.launchCollectIf(
    scope: CoroutineScope,
    collect: suspend (T) -> Unit,
    input: () -> Flow<T>?
): List<Job> {
    // The input lambda is called once; a null result leaves the list unchanged.
    return input()?.let {
        (this + it.onEach(collect).launchIn(scope))
    } ?: this
}

fun <T> List<Job>.launchStateCollectIf(
    scope: CoroutineScope,
    collect: suspend (T) -> Unit,
    input: () -> StateFlow<T>?
): List<Job> {
    return input()?.let {
        (this + it.onEach(collect).launchIn(scope))
    } ?: this
}

fun Flow<Boolean>.distinctUntilChanged(): Flow<Boolean> {
    // Drops repeats of the previous value, so true, true, false emits true, false.
    return this.distinctUntilChanged { oldValue, newValue ->
        oldValue == newValue
    }
}
