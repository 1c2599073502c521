package app.tallelor.kit.storage.store

import app.tallelor.kit.event.ResourceEvent
import kotlinx.coroutines.flow.Flow

/**
 * Id indexed [Map] with flow for events
 */
public interface ReadStore<K, V> : Map<K, V> {

    /**
     * Flow that will emit resource events.
     */
    public val eventFlow: Flow<ResourceEvent<K, V>>
}
