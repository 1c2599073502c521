/*
 * Sends PING as a raw inline text line rather than an encoded array, and refuses to parse one. The
 * companion send writes the bytes on the IO dispatcher. write delegates to send and returns the
 * same stream so calls can be chained.
 */
package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * RPING / PING implementation
 * */
class RESPPing : RESPTypeParser<Unit> {
    companion object {
        suspend fun send(output: OutputStream) {
            withContext(Dispatchers.IO) {
                // No flush is done here, so a buffered stream holds the bytes until the caller
                // flushes it.
                output.write("PING\r\n".toByteArray())
            }
        }
    }
    override var value: Unit? = null
    override val type: RESPTypeToken get() = RESPTypeToken.Ping

    override suspend fun read(channel: InputStream) {
        // Reading always throws, so a PING met while parsing aborts with a RuntimeException.
        throw RuntimeException("A PING message cannot be parse by a client")
    }

    override suspend fun write(channel: OutputStream): OutputStream {
        send(channel)
        return channel
    }

    override fun toString(): String {
        return "RPING"
    }

    override fun toSimpleString(): String {
        return toString()
    }
}
