package app.tallelor.kit.util.kotlinFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun <T, R> StateFlow<T>.map(
    scope: CoroutineScope,
    sharingStarted: SharingStarted = SharingStarted.Eagerly,
    transformer: (T) -> R
): StateFlow<R> {
    // transformer runs once here for the initial value, and again on the same value once the
    // source is collected, so it should be cheap and free of side effects.
    return map { transformer(it) }
        .stateIn(scope, sharingStarted, transformer(value))
}

/**
 * Eager sharing keeps this flow collected for the life of scope, even with no subscribers.
 */
fun <T> StateFlow<T>.withScope(scope: CoroutineScope) = stateIn(
    scope,
    SharingStarted.Eagerly,
    value
)

/**
 * Re-emits every value through a flow that is built inside [context].
 * A newer value cancels the handling of the previous one.
 */
fun <T> Flow<T>.withContext(context: CoroutineContext): Flow<T> =
    transformLatest { data ->
        emitAll(
            withContext(context) {
                flow { emit(data) }
            }
        )
    }

/**
 * Applies [block] to non-null values; null values are passed on as null.
 */
fun <T, R> Flow<T>.mapNullable(block: (T & Any).() -> R?) = map {
    // A null from block looks the same downstream as a null input.
    it?.let { block(it) }
}

/**
 * Like [flatMapLatest], but null values and null results of [transform] become an empty flow.
 */
@ExperimentalCoroutinesApi
inline fun <T, R> Flow<T>.flatMapLatestNullable(
    crossinline transform: suspend (T & Any).() -> Flow<R>?
): Flow<R> = flatMapLatest { it?.transform() ?: emptyFlow() }
