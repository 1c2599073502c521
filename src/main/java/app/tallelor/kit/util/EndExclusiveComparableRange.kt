/*
 * A ClosedRange whose contains treats endInclusive as an exclusive end.
 */
package app.tallelor.kit.util

import kotlin.ranges.ClosedRange

internal open class EndExclusiveComparableRange<T : Comparable<T>>(
    override val start: T,
    override val endInclusive: T
) : ClosedRange<T> {

    /**
     * For example, start 1 and end 3 contain 1 and 2 but not 3.
     */
    override operator fun contains(value: T): Boolean = value >= this.start && value < this.endInclusive

    override fun toString(): String = "$start until $endInclusive"

    /**
     * Any two empty ranges are equal whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is EndExclusiveComparableRange<*> &&
                (this.isEmpty() && other.isEmpty() ||
                        start == other.start && endInclusive == other.endInclusive)

    /**
     * Empty ranges all hash to -1, which keeps hashes consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * start.hashCode() + endInclusive.hashCode())
}
