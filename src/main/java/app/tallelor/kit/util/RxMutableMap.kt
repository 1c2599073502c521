/*
 * Combines RxMap with MutableMap, so one object offers both contracts.
 */
package app.tallelor.kit.util

interface RxMutableMap<K, V> : RxMap<K, V>, MutableMap<K, V>
