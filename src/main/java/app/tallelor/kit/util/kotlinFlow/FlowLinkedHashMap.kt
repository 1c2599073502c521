/*
 * Wraps a LinkedHashMap so its mutations are published as flows. put, putAll, remove and clear run
 * the parent operation, then emit a FlowMapChange on the added, changed or removed stream,
 * followed by the live map instance on onChange. Only onChange replays its latest value; the other
 * streams deliver only to collectors present at the time. Unlimited buffers keep tryEmit from
 * failing.
 */
package app.tallelor.kit.util.kotlinFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Flow linked hash map.
 */
class FlowLinkedHashMap<K, V> :
    LinkedHashMap<K, V>, FlowMutableMap<K, V> {
    override val onChange: Flow<FlowMap<K, V>>
        get() = onChangeSubject.asSharedFlow()

    override val onItemsChanged: Flow<FlowMapChange<K, V>>
        get() = onItemsChangedSubject.asSharedFlow()

    override val onItemsAdded: Flow<FlowMapChange<K, V>>
        get() = onItemsAddedSubject.asSharedFlow()

    override val onItemsRemoved: Flow<FlowMapChange<K, V>>
        get() = onItemsRemovedSubject.asSharedFlow()

    private val onChangeSubject: MutableSharedFlow<FlowMap<K, V>> =
        MutableSharedFlow(replay = 1, extraBufferCapacity = Channel.UNLIMITED)
    private val onItemsChangedSubject: MutableSharedFlow<FlowMapChange<K, V>> =
        MutableSharedFlow(extraBufferCapacity = Channel.UNLIMITED)
    private val onItemsAddedSubject: MutableSharedFlow<FlowMapChange<K, V>> =
        MutableSharedFlow(extraBufferCapacity = Channel.UNLIMITED)
    private val onItemsRemovedSubject: MutableSharedFlow<FlowMapChange<K, V>> =
        MutableSharedFlow(extraBufferCapacity = Channel.UNLIMITED)

    init {
        // Seeds the replay slot, so onChange collectors receive the map before any mutation
        // happens.
        onChangeSubject.tryEmit(this)
    }

    constructor() : super()
    constructor(initialCapacity: Int) : super(initialCapacity)

    constructor(
        initialCapacity: Int,
        loadFactor: Float
    ) : super(initialCapacity, loadFactor)

    constructor(m: MutableMap<out K, out V>) : super(m)
    constructor(
        initialCapacity: Int,
        loadFactor: Float,
        accessOrder: Boolean
    ) : super(initialCapacity, loadFactor, accessOrder)

    private fun notifyChanged(elements: Map<out K, V>) {
        onItemsChangedSubject.tryEmit(FlowMapChange(this, elements))
        onChangeSubject.tryEmit(this)
    }

    private fun notifyAdded(elements: Map<out K, V>) {
        onItemsAddedSubject.tryEmit(FlowMapChange(this, elements))
        onChangeSubject.tryEmit(this)
    }

    private fun notifyRemoved(elements: Map<K, V>) {
        onItemsRemovedSubject.tryEmit(FlowMapChange(this, elements))
        onChangeSubject.tryEmit(this)
    }

    override fun clear() {
        // Clearing an empty map emits nothing.
        if (isEmpty()) return
        // The snapshot is taken before clearing so the removed stream reports the entries that
        // were dropped.
        val map = this.toMap()
        super.clear()
        notifyRemoved(map)
    }


    override fun put(key: K, value: V): V? {
        // Checked before super.put, which would make the key present; e.g. put("a", 1) on an empty
        // map reports added {a=1}, then put("a", 2) reports changed {a=2} and returns 1.
        val containsKey = containsKey(key)
        val put = super.put(key, value)
        if (containsKey) {
            notifyChanged(mapOf(key to value))
        } else {
            notifyAdded(mapOf(key to value))
        }
        return put
    }

    override fun putAll(from: Map<out K, V>) {
        // Split incoming entries into those replacing existing keys and new ones.
        val (changed, added) = from.map { it.key to it.value }
            .partition { containsKey(it.first) }
        // Partitioning must precede this call for the same reason; a group with no entries emits
        // nothing, so an empty argument triggers no events.
        super.putAll(from)
        if (changed.isNotEmpty()) {
            notifyChanged(changed.toMap())
        }
        if (added.isNotEmpty()) {
            notifyAdded(added.toMap())
        }
    }

    override fun remove(key: K): V? {
        val remove = super<LinkedHashMap>.remove(key)
        // An absent key yields null and no event.
        return remove?.also {
            notifyRemoved(mapOf(key to it))
        }
    }
}
