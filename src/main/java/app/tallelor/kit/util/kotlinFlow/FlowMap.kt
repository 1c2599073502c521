/*
 * Read-only map contract exposing flows for whole-map updates and for added, changed or removed
 * entries.
 */
package app.tallelor.kit.util.kotlinFlow

import kotlinx.coroutines.flow.Flow

/**
 * Flow map.
 */
interface FlowMap<K, V> : Map<K, V> {
    val onChange: Flow<FlowMap<K, V>>
    val onItemsChanged: Flow<FlowMapChange<K, V>>
    val onItemsAdded: Flow<FlowMapChange<K, V>>
    val onItemsRemoved: Flow<FlowMapChange<K, V>>
}
