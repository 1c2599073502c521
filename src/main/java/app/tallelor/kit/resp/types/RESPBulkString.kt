/*
 * Reads and writes a RESP bulk string holding a nullable byte array, where null means a negative
 * length on the wire. Every write path ends in the byte-array send, which writes the type token,
 * then the length, then any bytes.
 */
package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream

open class RESPBulkString(override var value: ByteArray? = null) : RESPTypeParser<ByteArray> {
    open override val type: RESPTypeToken = RESPTypeToken.BulkString

    override suspend fun read(channel: InputStream) {
        val l = RESPType.respLong(channel)
        // A negative length such as -1 gives a null value, while zero and positive lengths take
        // separate reads.
        value = when {
            l < 0 -> null
            l == 0L -> RESPType.resp(channel)
            else -> RESPType.resp(channel, l)
        }
    }

    override suspend fun write(channel: OutputStream): OutputStream = send(channel, value)

    override fun toString() = "RBString(${value?.decodeToString() ?: "null"})"

    override fun toSimpleString() = value?.decodeToString()?.let { "\"$it\"" } ?: "null"

    override fun dataString(): String? = value?.decodeToString()

    companion object {

        fun from(text: String) = RESPBulkString(text.encodeToByteArray())

        suspend fun send(channel: OutputStream, text: String?): OutputStream = send(channel, text?.encodeToByteArray())

        suspend fun send(channel: OutputStream, value: ByteArray?): OutputStream {
            RESPType.type(channel, RESPTypeToken.BulkString)
            // Null is sent as length -1, which read turns back into null.
            RESPType.resp(channel, value?.size ?: -1)
            value?.also { RESPType.resp(channel, value) }
            return channel
        }
    }
}

/**
 * Safe casts yield null for any other type instead of throwing.
 */
fun RESPType.asBulkString(): RESPBulkString? = this as? RESPBulkString

fun RESPType.asBulkError(): RESPBulkError? = this as? RESPBulkError
