package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Used only by client to introduce itself and ask the server to reply with a RESP type
 */
internal class RESPHello(override var value: Int? = DEFAULT_VERSION) : RESPTypeParser<Int> {

    companion object {
        private const val CMD_HELLO = "HELLO %d\r\n"
        private const val CMD_HELLO_AUTH = "HELLO %d AUTH %s %s\r\n"

        const val DEFAULT_VERSION = 3

        suspend fun send(output: OutputStream, auth: RESPAuth? = null, version: Int = DEFAULT_VERSION) {
            // The blocking stream write runs on the IO dispatcher so the calling coroutine's
            // thread is not held.
            withContext(Dispatchers.IO) {
                if (auth == null) {
                    val msg = String.format(CMD_HELLO, version)
                    output.write(msg.encodeToByteArray())
                } else {
                    // Username and password go into the HELLO line as plain text after AUTH.
                    val msg = String.format(CMD_HELLO_AUTH, version, auth.username, auth.password)
                    output.write(msg.encodeToByteArray())
                }
            }
        }
    }

    override val type: RESPTypeToken = RESPTypeToken.Hello

    /**
     * Save authentication param between set and write
     */
    var auth: RESPAuth? = null

    override suspend fun read(channel: InputStream) {
        // A client only sends HELLO and never parses one, so reading always throws.
        throw RuntimeException("A HELLO message cannot be parse by a client")
    }

    override suspend fun write(channel: OutputStream): OutputStream {
        // A null version falls back to protocol 3.
        send(channel, auth, value ?: DEFAULT_VERSION)
        return channel
    }

    override fun toString(): String {
        return "RHello(${value ?: 3})"
    }

    override fun toSimpleString(): String {
        return toString()
    }
}
