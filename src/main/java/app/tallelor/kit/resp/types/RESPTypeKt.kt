/*
 * Extension accessors that turn a RESPType into a Kotlin value and return null on a type mismatch,
 * plus throwIfError, which turns error replies into exceptions.
 */
package app.tallelor.kit.resp.types

import java.math.BigInteger

fun RESPType.expectBoolean(): Boolean? = asBoolean()?.value
fun RESPType.expectString(): String? = (this as? RESPTypeParser<*>)?.dataString()
fun RESPType.expectList(): List<RESPType>? = asArray()?.value
/**
 * BigInteger.toLong keeps only the low 64 bits, so a big number outside Long range comes back
 * wrapped.
 */
fun RESPType.expectInteger(): Long? = when (this) {
    is RESPInteger -> value
    is RESPBigNumber -> value?.toLong()
    else -> null
}

fun RESPType.expectBigNumber(): BigInteger? = when (this) {
    is RESPInteger -> value?.toBigInteger()
    is RESPBigNumber -> value
    else -> null
}

/**
 * A null array value gives an empty list, and elements that the transform maps to null are
 * dropped.
 */
fun <T> RESPType.expectList(transform: (RESPType) -> T?): List<T>? =
    asArray()?.let { (it.value ?: emptyList()).mapNotNull(transform) }

fun RESPType.expectMap(): List<Pair<RESPType, RESPType>>? = (this as? RESPMap)?.value

// Entries whose key transforms to null are skipped.
fun <K> RESPType.expectMap(keyTransform: (RESPType) -> K?): Map<K, RESPType>? =
    asMap()?.let { map ->
        (map.value ?: emptyList()).mapNotNull { kv ->
            Pair(keyTransform(kv.first) ?: return@mapNotNull null, kv.second)
        }.associate { it }
    }

/**
 * Returns the receiver unchanged when it is not an error, so calls can chain.
 */
fun RESPType.throwIfError(): RESPType =
    when (this) {
        is RESPSimpleError -> throw RESPSimpleErrorException(this)
        is RESPBulkError -> throw RESPBulkErrorException(this)
        else -> this
    }
