package app.tallelor.kit.util.kotlinFlow

/**
 * Flow mutable map.
 */
interface FlowMutableMap<K, V> :
    FlowMap<K, V>,
    MutableMap<K, V>
