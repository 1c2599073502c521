/*
 * Models a push message as an array whose type token is Push, reusing RESPArray for its element
 * list. While the parent write runs, the token is switched to Array and then set back to Push.
 * toString renders elements compactly. The companion factories build a push from strings or from
 * any list through a transform.
 */
package app.tallelor.kit.resp.types

import java.io.OutputStream

/**
 * RPUSH / PUSH implementation
 *
 * Unique byte code to be an out of sequence out of order async message
 *
 *  **/
class RESPPush(value: List<out RESPType>? = null) : RESPArray(value) {
    /**
     * It is mutable only so that write can swap it, and the private setter keeps callers from
     * changing it.
     */
    override var type: RESPTypeToken = RESPTypeToken.Push
        private set

    // Written on the wire as a plain array, then restored to Push
    override suspend fun write(channel: OutputStream): OutputStream {
        // The token goes back to Push only if super.write returns normally; if it throws, the
        // token stays Array.
        this.type = RESPTypeToken.Array
        super.write(channel)
        this.type = RESPTypeToken.Push
        return channel
    }

    override fun toSimpleString(): String {
        return toString()
    }

    override fun toString(): String {
        // Elements with a dataString are quoted, as in 'abc'. Integers and big numbers print bare,
        // with big numbers passed through toLong. Anything else uses its own toString, and a null
        // list prints as RPush(null).
        return "RPush(${this.value?.joinToString(", ") {
            var s = when (it is RESPTypeParser<*>) {
                true -> (it as RESPTypeParser<*>).dataString()
                else -> null
            }?.let { "'$it'" }
            if (s != null) return@joinToString s

            s = when (it is RESPInteger) {
                true -> (it as RESPInteger).value
                else -> when (it is RESPBigNumber) {
                    true -> (it as RESPBigNumber).value?.toLong()
                    else -> null
                }
            }?.toString()
            if (s != null) return@joinToString s

            it.toString()
        }})"
    }

    companion object {
        /**
         * Each string becomes one bulk string element, in the given order.
         */
        fun from(vararg items: String) = RESPPush(items.map { RESPBulkString.from(it) })

        fun from(items: List<String>) = RESPPush(items.map { RESPBulkString.from(it) })

        fun <T> from(items: List<T>, transform: (T) -> RESPType) = RESPPush(items.map { transform(it) })
    }
}
