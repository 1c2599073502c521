/*
 * Extension helpers that build maps from pairs, take list tails from a start index, and grow or
 * shrink a mutable list in place.
 */
package app.tallelor.kit.util

import java.util.LinkedHashMap
import java.util.stream.Collectors
import java.util.stream.Stream

inline fun <K,V> Iterable<Pair<K, V>>.toMutableMap(): MutableMap<K, V> {
    // The LinkedHashMap copy keeps insertion order; with duplicate keys, the last pair wins.
    return LinkedHashMap(toMap())
}

inline fun <K,V> Stream<Pair<K,V>>.toMap(): Map<K, V> {
    // Collectors.toMap throws IllegalStateException on a duplicate key.
    return this.collect(Collectors.toMap({ _pair -> _pair.first }, { _pair -> _pair.second }))
}

inline fun <K,V> Stream<Pair<K,V>>.toMutableMap(): MutableMap<K, V> {
    return LinkedHashMap(
        this.collect(Collectors.toMap({ _pair -> _pair.first }, { _pair -> _pair.second }))
    )
}

inline fun <T> List<T>.subList(fromIndex: Int): List<T> {
    return this.subList(fromIndex, size)
}

inline fun <T> Array<T>.subList(fromIndex: Int): List<T> {
    // Returns a view over a copy, so changes never reach the array.
    return this.toMutableList().subList(fromIndex, size)
}

/**
 * Returns the removed tail, or an empty list when the list grows or keeps its size. Example: with
 * size 5 and newSize 3, elements 3 and 4 are returned and removed.
 */
fun <T> MutableList<T>.resize(newSize: Int, create: () -> T): List<T> {
    if (size == newSize)
        return emptyList()
    if (size < newSize) {
        for (i in 1..(newSize - size))
            add(create.invoke())
        return emptyList()
    }
    // The tail is copied before removal because the subList view becomes invalid once the list
    // shrinks.
    val removed = subList(newSize, size).toList()
    if (newSize <= 0) clear()
    else
        for (i in 1..(size - newSize))
            this.removeAt(lastIndex)
    return removed
}
