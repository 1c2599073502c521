/*
 * Publishes resource register, deregister and modify events, singly or in bulk, to coroutine
 * collectors through one shared flow. Each next method wraps its arguments in the matching event
 * and suspends in emit. asSharedFlow hands out a read-only view of the flow.
 */
package app.tallelor.kit.event

import app.tallelor.kit.storage.store.ChangeSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventFlow<K, V> {

    /**
     * With the default settings there is no replay and no buffer, so emit suspends until every
     * current collector takes the event, and an event emitted with no collectors is lost.
     */
    private val _flow = MutableSharedFlow<ResourceEvent<K, V>>()

    fun asSharedFlow(): SharedFlow<ResourceEvent<K, V>> {
        return _flow.asSharedFlow()
    }

    suspend fun nextRegisteredEvent(
        id: K,
        r: V
    ) {
        _flow.emit(ResourceRegisteredEvent(id, r))
    }

    suspend fun nextRegisteredManyEvent(
        items: Map<K, V>
    ) {
        _flow.emit(
            ResourceRegisteredManyEvent(
                events = items.map { (id, r) ->
                    ResourceRegisteredEvent(id, r)
                }
            )
        )
    }

    suspend fun nextDeregisteredEvent(
        id: K
    ) {
        _flow.emit(ResourceDeregisteredEvent(id))
    }

    suspend fun nextDeregisteredManyEvent(
        ids: Collection<K>
    ) {
        _flow.emit(
            ResourceDeregisteredManyEvent(
                events = ids.map(::ResourceDeregisteredEvent)
            )
        )
    }

    suspend fun nextModifiedEvent(
        id: K,
        r: V,
        changeSet: ChangeSet<V>
    ) {
        _flow.emit(ResourceModifiedEvent(id, r, changeSet))
    }

    suspend fun nextModifiedManyEvent(
        items: List<ResourceModifiedEvent<K, V>>
    ) {
        _flow.emit(ResourceModifiedManyEvent(items))
    }
}
