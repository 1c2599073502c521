/*
 * Factory functions that build RxLinkedHashMap instances, each passing its emitter scheduler
 * through, with Schedulers.computation() as the default.
 */
@file:JvmName("RxMutableMapKt")

package app.tallelor.kit.util

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

fun <K, V> rxMutableMapOf(emitter: Scheduler = Schedulers.computation()): RxMutableMap<K, V> {
    return RxLinkedHashMap(emitter)
}

fun <K, V> rxMutableMapOf(
    emitter: Scheduler = Schedulers.computation(),
    pair: Pair<K, V>
): RxMutableMap<K, V> {
    return RxLinkedHashMap(emitter, mapOf(pair))
}

fun <K, V> rxMutableMapOf(
    emitter: Scheduler = Schedulers.computation(),
    vararg pairs: Pair<K, V>
): RxMutableMap<K, V> {
    // Presizes the map to pairs.size and fills it via toMap; with no pairs it falls back to the
    // plain constructor.
    return if (pairs.isNotEmpty()) pairs.toMap(RxLinkedHashMap(emitter, pairs.size)) else RxLinkedHashMap(
        emitter
    )
}

fun <K, V> Map<K, V>.toRxMutableMap(emitter: Scheduler = Schedulers.computation()): RxMutableMap<K, V> {
    return RxLinkedHashMap(emitter, this)
}
