/*
 * Reads and writes RESP values over blocking Java streams, running each stream call on the IO
 * dispatcher. Reading starts in readObject, which takes one type byte, matches it to a
 * RESPTypeToken code, builds that token's class with its no-argument constructor and lets the new
 * object read its own body. The resp readers return one CRLF-ended line without its terminator,
 * and respInt and respLong parse such a line as a number. On output, type writes the leading token
 * byte and the resp writers append a payload plus CRLF, each returning the same stream so calls
 * can be chained.
 */
package app.tallelor.kit.resp.types

import android.util.Log
import app.tallelor.kit.resp.RESPProtocol
import io.ktor.utils.io.charsets.encodeToByteArray
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.core.use
import io.ktor.utils.io.streams.readPacketExact
import java.io.EOFException
import java.io.InputStream
import java.io.OutputStream
import java.net.SocketException
import java.util.concurrent.CancellationException
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Represents the abstract base type for all RESP types
 */
interface RESPType {
    val type : RESPTypeToken

    fun toSimpleString(): String
    suspend fun read(channel: InputStream)
    suspend fun write(channel: OutputStream): OutputStream
    companion object {
        /**
         * The two-byte CRLF terminator, indexed as DELIM[0] and DELIM[1] by both the line reader
         * and the line writer.
         */
        val DELIM : ByteArray by lazy {"\r\n".toByteArray(Charsets.UTF_8)}
        private val encoder by lazy {
            Charsets.UTF_8.newEncoder()
        }

        /**
         * Throws EOFException when the stream ends before the type byte, and turns a
         * SocketException into a CancellationException.
         */
        suspend fun readObject(input: InputStream): RESPType = withContext(Dispatchers.IO) {
            try{
                val byteTypeReceived = input.read()
                // EOF
                if (byteTypeReceived == -1) throw EOFException()
                val byteType: RESPTypeToken
                val type: RESPType

                // Each branch picks the token whose code equals the byte read; createInstance
                // throws if that token's class has no constructor callable without arguments.
                when (byteTypeReceived) {
                    RESPTypeToken.SimpleString.code -> {
                        byteType = RESPTypeToken.SimpleString
                        type = byteType.kclass.createInstance()
                    }

                    RESPTypeToken.SimpleError.code -> {
                        byteType = RESPTypeToken.SimpleError
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Integer.code -> {
                        byteType = RESPTypeToken.Integer
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.BulkString.code -> {
                        byteType = RESPTypeToken.BulkString
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Array.code -> {
                        byteType = RESPTypeToken.Array
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Null.code -> {
                        byteType = RESPTypeToken.Null
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Boolean.code -> {
                        byteType = RESPTypeToken.Boolean
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Double.code -> {
                        byteType = RESPTypeToken.Double
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.BigNumber.code -> {
                        byteType = RESPTypeToken.BigNumber
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.BulkError.code -> {
                        byteType = RESPTypeToken.BulkError
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.VerbatimString.code -> {
                        byteType = RESPTypeToken.VerbatimString
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Map.code -> {
                        byteType = RESPTypeToken.Map
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Set.code -> {
                        byteType = RESPTypeToken.Set
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Push.code -> {
                        byteType = RESPTypeToken.Push
                        type = byteType.kclass.createInstance()
                    }
                    RESPTypeToken.Hello.code -> {
                        byteType = RESPTypeToken.Hello
                        type = byteType.kclass.createInstance()
                    }

                    else -> {
                        Log.w(
                            RESPProtocol::class.simpleName,
                            "Unknown RESP Type: 0x${
                                byteTypeReceived.toString(16)
                            } '${Char(byteTypeReceived)}'"
                        )
                        // Only the type byte has been consumed at this point, so the rest of that
                        // value stays in the stream for the next read.
                        return@withContext RESPNull()

                    }
                }
                // The new instance reads its own body from the same stream, starting just after
                // the type byte.
                type.read(input)
                type

            }catch (e: SocketException){
                throw CancellationException()
            }


        }

        /**
         * T is reified, so the cast is checked at runtime and a value of another type fails with
         * ClassCastException.
         */
        suspend inline fun <reified T : RESPType> read(input: InputStream) =  readObject(input) as T

        /**
         * An empty line yields an empty string, so toInt and toLong throw NumberFormatException,
         * as they do for any text that is not a number.
         */
        suspend fun respInt(channel: InputStream) : Int = resp(channel).decodeToString().toInt()
        suspend fun respLong(channel: InputStream) : Long = resp(channel).decodeToString().toLong()

        // Reads at least `atLeast` bytes, then everything up to the next CRLF (excluded)
        suspend fun resp(channel: InputStream, atLeast: Long = 0L): ByteArray = withContext(Dispatchers.IO) {
            // With atLeast above zero, exactly that many bytes are read first and kept even if
            // they contain CRLF, so a body holding raw line breaks is not cut short.
            val array: MutableList<Byte> = if(atLeast > 0L) {
                channel.readPacketExact(atLeast).use { it.readBytes().toMutableList() }
            } else {
                mutableListOf()
            }
            val first = channel.read()
            if (first == -1) throw EOFException()
            var last: Byte = first.toByte()
            // dNext is true when the byte held in last is a carriage return, so a following line
            // feed ends the line.
            var dNext = last == DELIM[0]
            while(true){
                val next = channel.read()
                if (next == -1) throw EOFException()
                val current = next.toByte()
                // The byte held in last is added one step late, so at the break the pending
                // carriage return is never added. Tracing "42\r\n" adds '4' and then '2' and stops
                // on '\n', returning "42". Input of just "\r\n" returns an empty array.
                if(current == DELIM[0]) dNext = true
                else if(dNext && current == DELIM[1]){
                    break
                }else{
                    dNext = false
                }
                array.add(last)
                last = current
            }
            array.toByteArray()
        }


        /**
         * Writes only the one-byte type marker. A later resp call writes the payload and CRLF, for
         * example type(out, token) followed by resp(out, 42).
         */
        suspend fun type(channel: OutputStream, token: RESPTypeToken): OutputStream {
            withContext(Dispatchers.IO) {
                channel.write(token.byte.toInt())
            }
            return channel
        }

        /**
         * Any value is written as the text of its toString, so 42 is sent as the two characters
         * '4' and '2'.
         */
        suspend fun resp(channel: OutputStream, data: Any) : OutputStream {
            return resp(channel, data.toString())
        }

        /**
         * Uses the single shared UTF-8 encoder from the companion object.
         */
        suspend fun resp(channel: OutputStream, data: String) : OutputStream {
            return resp(channel, encoder.encodeToByteArray(data, 0, data.length))
        }

        /**
         * Writes only the CRLF terminator. The byte-array writer calls this after each payload.
         */
        suspend fun resp(channel: OutputStream) : OutputStream {
            withContext(Dispatchers.IO) {
                channel.write(DELIM[0].toInt())
                channel.write(DELIM[1].toInt())
            }
            return channel
        }
        /**
         * Writes the raw bytes unchanged and then CRLF, returning the stream that resp(channel)
         * returns.
         */
        suspend fun resp(channel: OutputStream, data: ByteArray) : OutputStream
                = withContext(Dispatchers.IO){
            channel.write(data, 0, data.size)
           resp(channel)
        }
    }
}
