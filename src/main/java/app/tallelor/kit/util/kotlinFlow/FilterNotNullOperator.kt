/*
 * Keeps only non-null values that also satisfy the suspending predicate, re-emitting them
 * unchanged.
 */
package app.tallelor.kit.util.kotlinFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T?>.filterNotNull(
    predicate: suspend (T & Any) -> Boolean
): Flow<T & Any> =
    flow { collect { value -> if (value != null && predicate(value)) emit(value) } }
