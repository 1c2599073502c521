package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream

/**
 * Represents a RESP array (aggregate structure).
 *
 * Arrays (`*<count>`) may contain any type of RESP values, including nested arrays.
 * A RESP array with a `null` value represents a NULL array (`*-1`).
 *
 * Example:
 * ```
 * *2
 * $5
 * hello
 * :123
 * ```
 * → `RArray([BulkString("hello"), Int(123)])`
 *
 * @property value the list of RESP elements. Null if it's a null array.
 */
open class RESPArray(override var value: List<RESPType>? = null) : RESPTypeParser<List<RESPType>> {

    /**
     * Reads the array from a [InputStream] by first reading the element count,
     * then parsing that many RESP objects into [value].
     */
    override suspend fun read(channel: InputStream) {
        // Any negative count, not just -1, decodes as a NULL array.
        val count = RESPType.respInt(channel)
        if (count < 0) {
            value = null
            return
        }
        // An empty list, not null, keeps *0 distinct from *-1 when written back.
        if (count == 0) {
            value = listOf()
            return
        }

        // Elements are read recursively in order, so a nested array consumes all its elements
        // before the next sibling.
        value = (1..count).map { RESPType.readObject(channel) }
    }

    /**
     * Writes this RESP array to a [OutputStream].
     * Handles both NULL arrays and normal arrays, writing each nested value recursively.
     */
    override suspend fun write(channel: OutputStream): OutputStream {
        val data = value
        // The type token precedes the count; null writes -1, which read turns back into null.
        RESPType.type(channel, type)
        if (data == null) {
            RESPType.resp(channel, -1)
        } else {
            RESPType.resp(channel, data.size)
            // The count written equals the list size, so each element must write exactly one RESP
            // value.
            data.forEach { it.write(channel) }
        }

        return channel
    }

    /** Returns the RESP type identifier for an array. */
    override val type: RESPTypeToken = RESPTypeToken.Array

    /**
     * Returns the elements of this array as a list of strings, using each element's
     * [RESPTypeParser.dataString]; elements without a string form are skipped.
     */
    fun toList(): List<String> = value.orEmpty().mapNotNull { (it as? RESPTypeParser<*>)?.dataString() }

    /**
     * Transforms this array into a list using a custom [keyTransform] function,
     * which allows mapping each RESP element to a custom type [T]; null results are skipped.
     */
    fun <T> toList(keyTransform: (RESPType) -> T?): List<T> =
        value.orEmpty().mapNotNull(keyTransform)

    /** Returns a human-readable Kotlin-like string representation of this array. */
    override fun toString(): String = "RArray(${value?.joinToString(", ")})"

    /** Returns a compact inline representation of the array for debugging. */
    override fun toSimpleString(): String = "[ ${value?.joinToString(", ") { it.toSimpleString() } ?: ""} ]"

    /**
     * The string overloads wrap each item as a bulk string.
     */
    companion object {
        fun from(vararg items: String) = RESPArray(items.map { RESPBulkString.from(it) })
        fun from(items: List<String>) = RESPArray(items.map { RESPBulkString.from(it) })
        fun <T> from(items: List<T>, transform: (T) -> RESPType) = RESPArray(items.map(transform))
    }
}
