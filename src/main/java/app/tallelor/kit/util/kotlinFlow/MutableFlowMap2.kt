/*
 * A map that callers read through the ordinary Map interface, while writes are suspend calls that
 * run on the given dispatcher, by default one limited to a single thread at a time. Reads and
 * writes lock on the instance itself. After each write, an Event is emitted on a shared flow. The
 * Event holds a snapshot of the whole map and the entries just written. valueFlow and itemValue
 * build eager StateFlows from that flow in the mutator scope.
 */
package app.tallelor.kit.util.kotlinFlow

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

class MutableFlowMap2<K, V>(
    val dispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1),
): Map<K, V> {
    data class Event<K, V>(val items: Map<K, V>, val changes: Map<K, V>)

    private val mutatorScope = CoroutineScope(dispatcher)
    private val map = LinkedHashMap<K, V>()
    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the event, and
     * an event emitted with no subscribers is lost.
     */
    private val itemsChangedFlow = MutableSharedFlow<Event<K, V>>()

    val itemsChanged: Flow<Event<K, V>>
        get() = itemsChangedFlow.asSharedFlow()

    fun valueFlow(): StateFlow<Collection<V>> =
        itemsChanged
            .map {
                it.items.values
            }
            .stateIn(
                scope = mutatorScope,
                started = SharingStarted.Eagerly,
                initialValue = map.values,
            )

    // Emits the current value of the key first, then again after every change that touches it.
    fun itemValue(id: K): StateFlow<V?> =
        itemsChanged
            .filter {
                it.changes.containsKey(id)
            }
            .map {
                // This reads the live map rather than the event's snapshot.
                map[id]
            }
            .onStart {
                emit(map[id])
            }
            .stateIn(
                scope = mutatorScope,
                started = SharingStarted.Eagerly,
                initialValue = map[id],
            )

    private suspend inline fun notifyChange(elements: Map<K, V>) {
        // For example, put("a", 1) on {b=2} emits Event(items={b=2, a=1}, changes={a=1}).
        itemsChangedFlow.emit(Event(map.toMap(), elements))
    }

    /**
     * These getters copy under the lock, so callers iterate a fixed snapshot.
     */
    @get:Synchronized
    override val entries: Set<Map.Entry<K, V>>
        get() = map.entries.toSet()

    @get:Synchronized
    override val keys: Set<K>
        get() = map.keys.toSet()

    @get:Synchronized
    override val size: Int
        get() = map.size

    @get:Synchronized
    override val values: Collection<V>
        get() = map.values.toList()

    @Synchronized
    override fun get(key: K): V? =
        map[key]

    @Synchronized
    override fun containsKey(key: K): Boolean =
        map.containsKey(key)

    @Synchronized
    override fun containsValue(value: V): Boolean =
        map.containsValue(value)

    @Synchronized
    override fun isEmpty(): Boolean =
        map.isEmpty()

    suspend fun put(key: K, value: V) {
        // Writes switch to the mutator dispatcher, and the caller resumes only after the event is
        // delivered.
        withContext(mutatorScope.coroutineContext) {
            synchronized(this@MutableFlowMap2) {
                map[key] = value
            }
            this@MutableFlowMap2.notifyChange(mapOf(key to value))
        }
    }

    suspend fun putAll(elements: Map<K, V>) {
        withContext(mutatorScope.coroutineContext) {
            synchronized(this@MutableFlowMap2) {
                map.putAll(elements)
            }
            // An empty putAll still emits an event, with empty changes.
            this@MutableFlowMap2.notifyChange(elements)
        }
    }
}
