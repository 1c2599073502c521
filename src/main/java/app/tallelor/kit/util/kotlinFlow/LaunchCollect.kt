/*
 * Extension helpers for kotlinx Flow. They start collection as a Job in a given scope, either
 * running a suspend callback or writing each value into a mutable property. The
 * launchCollectAndExecute variants first handle a starting value inside the same coroutine. Also
 * provides equality filters, a Time-based debounce and list combining.
 */
package app.tallelor.kit.util.kotlinFlow

import app.tallelor.kit.audioEngine.Time
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.reflect.KMutableProperty0

/** Alias für [Flow.debounce] */
fun <T> Flow<T>.debounce(time: Time): Flow<T> {
  // Microseconds divided by 1000 give milliseconds, truncated by toLong; for example 2500 µs
  // becomes 2.5, then 2 ms.
  return debounce((time.microseconds / 1000.0).toLong())
}

fun <T> Flow<T>.launchCollect(coroutineScope: CoroutineScope, collect: suspend (T) -> Unit): Job {
  return onEach(collect).launchIn(coroutineScope)
}

fun <T> Flow<T>.launchCollect(
    coroutineScope: CoroutineScope,
    property: KMutableProperty0<T>,
): Job {
  return onEach { property.set(it) }.launchIn(coroutineScope)
}

fun Flow<Boolean>.filterTrue(): Flow<Boolean> = filter { it == true }

fun Flow<Boolean>.filterFalse(): Flow<Boolean> = filter { it == false }

fun <T> Flow<T>.filterEquals(value: T): Flow<T> = filter { it == value }

fun <T> Flow<T>.filterNotEquals(value: T): Flow<T> = filter { it != value }

fun <T> StateFlow<T>.launchCollectAndExecute(
    coroutineScope: CoroutineScope,
    collect: suspend (T) -> Unit,
): Job = (this as Flow<T>).launchCollectAndExecute(coroutineScope, initialExecutionValue = this.value, collect)

fun <T> StateFlow<T>.launchCollectAndExecute(
    coroutineScope: CoroutineScope,
    property: KMutableProperty0<T>,
): Job =
    (this as Flow<T>).launchCollectAndExecute(coroutineScope, initialExecutionValue = this.value, property)

fun <T> Flow<T>.launchCollectAndExecute(
    coroutineScope: CoroutineScope,
    initialExecutionValue: T,
    collect: suspend (T) -> Unit,
): Job =
    coroutineScope.launch {
      // The initial value is handled before collection starts, so it always comes first, and
      // cancelling the Job stops both steps.
      collect(initialExecutionValue)
      onEach(collect).collect()
    }

fun <T> Flow<T>.launchCollectAndExecute(
    coroutineScope: CoroutineScope,
    initialExecutionValue: T,
    property: KMutableProperty0<T>,
): Job =
    coroutineScope.launch {
      property.set(initialExecutionValue)
      onEach { property.set(it) }.collect()
    }

/** take 1 and launchCollect */
fun <T> Flow<T>.launchCollectOne(
    coroutineScope: CoroutineScope,
    collect: suspend (T) -> Unit,
): Job {
  // take(1) ends the Job after the first value; if the flow never emits, the Job stays active
  // until the scope is cancelled.
  return take(1).onEach { collect(it) }.launchIn(coroutineScope)
}

/**
 * Nothing is emitted until every flow has emitted at least once; after that, each emission is an
 * Array of the latest values in list order.
 */
inline fun <reified T> List<Flow<T>>.combine() = combine(this) { it }

inline fun <reified T, R> List<Flow<T>>.combine(crossinline transform: suspend (Array<T>) -> R) =
    combine(this, transform)
