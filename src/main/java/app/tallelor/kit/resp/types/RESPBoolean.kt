/*
 * Reads and writes the boolean RESP type as a single 't' or 'f' byte after the type token, and a
 * null value is treated as false on output.
 */
package app.tallelor.kit.resp.types

import io.ktor.utils.io.streams.readPacketExact
import java.io.InputStream
import java.io.OutputStream

class RESPBoolean(override var value: Boolean? = null) : RESPTypeParser<Boolean> {
    override val type = RESPTypeToken.Boolean

    override suspend fun read(channel: InputStream) {
        // one value byte followed by the line terminator
        val buffer = channel.readPacketExact(3L)

        val s = buffer.use {
            it.readByte().toUByte().toInt().toChar()
        }

        // Only 't' gives true, so any other byte, 'T' included, reads as false, and the two bytes
        // after it are dropped without being checked.
        value = s == 't'
    }

    override suspend fun write(channel: OutputStream): OutputStream = RESPType.resp(RESPType.type(channel, type), if (value == true) 't' else 'f')

    override fun toString() = "RBool(${value == true})"

    override fun toSimpleString() = "${value == true}"
}

fun RESPType.asBoolean(): RESPBoolean? = this as? RESPBoolean
