package app.tallelor.kit.util.kotlinFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * Combines flows into pairs or arrays. Each emits once every source has emitted, and again with
 * the latest values whenever any source emits.
 */
fun <T1, T2> Flow<T1>.combineAsPair(flow: Flow<T2>): Flow<Pair<T1, T2>> {
    return combine(flow) { value1: T1, value2: T2 -> Pair(value1, value2) }
}

fun <T, T2> combinePair(flow: Flow<T>, flow2: Flow<T2>): Flow<Pair<T, T2>> = flow.combineAsPair(flow2)

/**
 * T must be reified because combine builds an Array<T> from the latest values.
 */
inline fun <reified T> combineAsArray(vararg flows: StateFlow<T>): Flow<Array<T>> {
    return combine(*flows) { it }
}
