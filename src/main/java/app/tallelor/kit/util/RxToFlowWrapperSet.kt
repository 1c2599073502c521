/*
 * Reads go straight to the wrapped RxSet. Each event stream is converted to a Flow and mapped so
 * the wrapper, not the RxSet, appears as the sender.
 */
package app.tallelor.kit.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

/**
 * Shows an RxSet as a FlowSet; its events become flows that name this wrapper as sender.
 */
class RxToFlowWrapperSet<E>(private val set: RxSet<E>) : FlowSet<E>, Set<E> by set {
    override val onChange: Flow<FlowSet<E>> = set.onChangeFlow.map { this }
    override val onItemsAdded: Flow<FlowSetChange<E>> = set.onItemsAddedEvent.asFlow().map { FlowSetChange(this, it.items) }
    override val onItemsRemoved: Flow<FlowSetChange<E>> = set.onItemsRemovedEvent.asFlow().map { FlowSetChange(this, it.items) }
}
