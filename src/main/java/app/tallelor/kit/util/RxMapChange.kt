/*
 * Immutable event payload that pairs the map raising the event with the entries the event
 * concerns.
 */
package app.tallelor.kit.util

data class RxMapChange<K, V>(
    val sender: RxMap<out K, V>,
    val items: Map<out K, V>
)
