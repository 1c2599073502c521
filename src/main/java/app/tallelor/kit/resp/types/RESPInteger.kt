/*
 * Reads and writes RESP integer values as Long: read fills value from RESPType.respLong, and write
 * sends the type token followed by the number.
 */
package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream

/**
 * Represent numbers data type
 */
internal class RESPInteger(
    override var value: Long? = null
) : RESPTypeParser<Long> {

    override val type: RESPTypeToken = RESPTypeToken.Integer

    override suspend fun read(channel: InputStream) {
        value = RESPType.respLong(channel)
    }

    override suspend fun write(channel: OutputStream): OutputStream {
        var stream = RESPType.type(channel, type)
        // Writing continues on the stream returned by type, and a null value is sent as 0.
        return RESPType.resp(stream, value ?: 0L)
    }

    override fun toString(): String {
        return "RLong(${value ?: 0L})"
    }

    override fun toSimpleString(): String {
        return (value ?: 0L).toString()
    }
}

internal fun RESPType.asInteger() = this as? RESPInteger
