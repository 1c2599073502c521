package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream


/**
 * Used only by client to introduce itself and ask the server to reply with a RESP type
 */
internal class RESPHello(override var value: Int? = DEFAULT_VERSION) : RESPTypeParser<Int> {

    companion object {
        const val DEFAULT_VERSION = 3

        suspend fun send(output: OutputStream, auth: RESPAuth? = null, version: Int = DEFAULT_VERSION) {
            // Sent as an array of bulk strings, as redis expects commands, so an empty password
            // still counts as an argument.
            val args = listOf("HELLO", "$version") + (auth?.let { listOf("AUTH", it.username, it.password) } ?: emptyList())
            RESPArray.from(args).write(output)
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
