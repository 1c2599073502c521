/*
 * Reified type searches over iterables, a range-containment check, an end-exclusive comparable
 * range builder, and min/max reductions over mapped values. The type searches test each element
 * with `is R`, so a null element matches when R is nullable. Each min/max reduction has a form
 * that returns null on an empty collection and a form that returns a given default there.
 */
package app.tallelor.kit.util

import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange

internal inline fun <reified R, T> Iterable<T>.firstOfType(): R {
    for (element in this) if (element is R) return element
    throw NoSuchElementException("Collection contains no element matching the predicate.")
}

internal inline fun <reified R, T> Iterable<T>.firstOrNullOfType(): R? {
    for (element in this) if (element is R) return element
    return null
}

/**
 * Scans the whole iterable and keeps the last match. The found flag, not a null check, decides
 * whether to throw, so a matched null element under a nullable R comes back as null.
 */
internal inline fun <reified R, T> Iterable<T>.latOfType(): R {
    var lastElement: R? = null
    var found = false
    for (element in this) if (element is R) {
        lastElement = element
        found = true
    }
    if (!found) throw NoSuchElementException("Collection contains no element matching the predicate.")
    return lastElement as R
}

internal inline fun <reified R, T> Iterable<T>.lastOrNullOfType(): R? {
    var lastElement: R? = null
    for (element in this) if (element is R) lastElement = element
    return lastElement
}

/**
 * True when other lies wholly inside this range, e.g. 1..10 contains 3..5 but not 8..12.
 */
internal operator fun IntRange.contains(other: IntRange) = first <= other.first && last >= other.last

/** Range from this value up to, but not including, [to]. */
internal infix fun <T : Comparable<T>> T.until(to: T): ClosedRange<T> = EndExclusiveComparableRange(this, to)

/**
 * Applies the selector once per element and returns the smallest result, not the element;
 * listOf("ab", "c") with length gives 1.
 */
internal fun <T, R : Comparable<R>> Collection<T>.minMapBy(transformingSelector: (T) -> R): R? {
    val iterator = iterator()

    if (!iterator.hasNext()) {
        return null
    } else {
        var minElem = transformingSelector(iterator.next())
        while (iterator.hasNext()) {
            val e = iterator.next()
            val v = transformingSelector(e)
            if (minElem > v) minElem = v
        }
        return minElem
    }
}

internal fun <T, R : Comparable<R>> Collection<T>.maxMapBy(transformingSelector: (T) -> R): R? {
    val iterator = iterator()

    if (!iterator.hasNext()) {
        return null
    } else {
        var maxElem = transformingSelector(iterator.next())
        while (iterator.hasNext()) {
            val e = iterator.next()
            val v = transformingSelector(e)
            if (maxElem < v) maxElem = v
        }
        return maxElem
    }
}

internal fun <T, R : Comparable<R>> Collection<T>.minMapBy(defaultValue: R, transformingSelector: (T) -> R): R {
    return minMapBy(transformingSelector) ?: defaultValue
}

internal fun <T, R : Comparable<R>> Collection<T>.maxMapBy(defaultValue: R, transformingSelector: (T) -> R): R {
    return maxMapBy(transformingSelector) ?: defaultValue
}
