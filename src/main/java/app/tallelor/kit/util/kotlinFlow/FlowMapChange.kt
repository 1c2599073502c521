package app.tallelor.kit.util.kotlinFlow

/**
 * Flow map change.
 *
 * @property sender map that changed
 * @property items entries affected by the change
 */
data class FlowMapChange<K, V> constructor(
    val sender: FlowMap<out K, V>,
    val items: Map<out K, V>
)
