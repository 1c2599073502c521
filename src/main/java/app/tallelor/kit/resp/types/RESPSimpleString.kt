/*
 * Holds a RESP simple string: read decodes the payload from RESPType.resp as UTF-8 text, and write
 * emits the type token and then the value.
 */
package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream

open class RESPSimpleString(override var value: String? = null) : RESPTypeParser<String> {
    override val type: RESPTypeToken = RESPTypeToken.SimpleString

    override suspend fun read(channel: InputStream) {
        value = RESPType.resp(channel).decodeToString()
    }

    // Writes the type token, then the string itself.
    override suspend fun write(channel: OutputStream): OutputStream =
        RESPType.resp(RESPType.type(channel, type), value ?: "")

    override fun toString(): String = "RString(${value ?: "<empty>"})"
    /**
     * A null value prints as the bare word null, while toString shows <empty>.
     */
    override fun toSimpleString(): String = when (value != null) {
        true -> "\"${value}\""
        false -> "null"
    }
}
