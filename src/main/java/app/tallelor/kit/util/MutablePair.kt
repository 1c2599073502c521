/*
 * Defines a pair whose members can be reassigned, with conversions to and from Pair; toImmutable
 * copies the current values.
 */
package app.tallelor.kit.util

data class MutablePair<A, B>(
    var first: A,
    var second: B,
) {
    constructor(initialValues: Pair<A, B>) : this(initialValues.first, initialValues.second)

    fun toImmutable() = Pair(first, second)
}

infix fun <A, B> A.mTo(that: B): MutablePair<A, B> = MutablePair(this, that)

fun <A, B> Pair<A, B>.toMutable() = MutablePair(this)

fun <T> MutablePair<T, T>.toList() = listOf(this.first, this.second)
