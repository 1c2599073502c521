/*
 * A read-only set exposing flows of additions, removals and whole-set changes.
 */
package app.tallelor.kit.util

import kotlinx.coroutines.flow.Flow

interface FlowSet<E>: Set<E> {
    val onChange: Flow<FlowSet<E>>
    val onItemsAdded: Flow<FlowSetChange<E>>
    val onItemsRemoved: Flow<FlowSetChange<E>>
}
