/*
 * Read-only map contract that also exposes Rx streams for added, changed and removed entries, and
 * for whole-map changes.
 */
package app.tallelor.kit.util

import io.reactivex.Observable

interface RxMap<K, V> : Map<K, V> {
    val onItemsAdded: Observable<RxMapChange<K, V>>
    val onItemsChanged: Observable<RxMapChange<K, V>>
    val onItemsRemoved: Observable<RxMapChange<K, V>>
    val onChange: Observable<RxMap<K, V>>
}
