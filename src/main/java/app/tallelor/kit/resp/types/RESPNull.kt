/*
 * Represents the protocol null, which carries no payload. Reading discards the next two bytes of
 * the stream, and writing emits only the Null type token through RESPType.resp.
 */
package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * RESPNull: resp-specific representation of null
 *
 * **/
class RESPNull: RESPTypeParser<Unit> {
    /**
     * Always null; the Unit type parameter means a null has nothing to hold.
     */
    override var value: Unit? = null
    override val type: RESPTypeToken get() = RESPTypeToken.Null

    override suspend fun read(channel: InputStream) {
        withContext(Dispatchers.IO) {
            channel.read()
            channel.read()
        }
    }

    override suspend fun write(channel: OutputStream): OutputStream {
        return RESPType.resp(channel, type)
    }

    override fun toString(): String {
        return "RNULL"
    }

    override fun toSimpleString(): String {
        return "null"
    }
}
