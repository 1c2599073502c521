/*
 * Exposes a map supplied by a subclass as a read-only ReadStore, with every Map read synchronized
 * on the store instance, and publishes resource events through a shared flow that subclasses emit
 * into.
 */
package app.tallelor.kit.storage.store

import app.tallelor.kit.event.EventFlow
import app.tallelor.kit.event.ResourceEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * Synchronized wrapper around [resources]
 */
public abstract class ReadStoreImpl<K : Any, V : Any> : ReadStore<K, V> {

    /**
     * Subclasses emit events through this, while eventFlow hands readers only its SharedFlow view.
     */
    protected val sharedEventFlow: EventFlow<K, V> = EventFlow()
    public override val eventFlow: SharedFlow<ResourceEvent<K, V>>
        get() = sharedEventFlow.asSharedFlow()

    protected abstract val resources: Map<K, V>

    @Synchronized
    override fun containsKey(key: K): Boolean = resources.containsKey(key)

    @Synchronized
    override fun containsValue(value: V): Boolean = resources.containsValue(value)

    @Synchronized
    override operator fun get(key: K): V? = resources[key]

    @Synchronized
    override fun isEmpty(): Boolean = resources.isEmpty()

    /**
     * Only the getter holds the lock, so iterating the returned live view of resources happens
     * outside it.
     */
    @get:Synchronized
    override val entries: Set<Map.Entry<K, V>>
        get() = resources.entries

    @get:Synchronized
    override val keys: Set<K>
        get() = resources.keys

    @get:Synchronized
    override val size: Int
        get() = resources.size

    @get:Synchronized
    override val values: Collection<V>
        get() = resources.values
}
