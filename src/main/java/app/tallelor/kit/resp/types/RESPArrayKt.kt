@file:JvmName("RESPArrayKt")

package app.tallelor.kit.resp.types

/**
 * If this RESP object is a [RESPArray], returns it as such.
 * Otherwise, returns null.
 */
fun RESPType.asArray(): RESPArray? = this as? RESPArray

/**
 * If this RESP object is a [RESPPush], returns it as such.
 * Otherwise, returns null.
 */
fun RESPType.asPush(): RESPPush? = this as? RESPPush

/**
 * If this RESP object is a [RESPSet], returns it as such.
 * Otherwise, returns null.
 */
fun RESPType.asSet(): RESPSet? = this as? RESPSet
