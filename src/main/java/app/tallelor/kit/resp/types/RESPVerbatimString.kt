/*
 * Reads and writes a RESP verbatim string, whose declared length covers a three-byte encoding tag,
 * a colon and the payload. read fills encoding and value from the stream on the IO dispatcher;
 * write emits the type token, length, tag and payload.
 */
package app.tallelor.kit.resp.types

import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.streams.readPacketExact
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RESPVerbatimString(var encoding: String? = null, override var `value`: ByteArray? = null) : RESPTypeParser<ByteArray> {
  override val type: RESPTypeToken = RESPTypeToken.VerbatimString

  fun decode(): String? {
    return `value`?.decodeToString();
  }

  override suspend fun read(channel: InputStream) = withContext(Dispatchers.IO) {
    val dataSize = RESPType.respLong(channel);
    encoding = channel.readPacketExact(3).use { it.readBytes().decodeToString() }
    channel.read(); // :
    // The declared size includes the tag and colon, so the payload is dataSize - 4 bytes; for
    // example, 10 leaves 6 payload bytes.
    `value` = (if (dataSize == 4L) RESPType.resp(channel) else (RESPType.resp(channel, dataSize - 4) as ByteArray));
  }

  override suspend fun write(channel: OutputStream): OutputStream {
    RESPType.type(channel, type);
    // A null value is sent as length -1 with no tag or payload after it.
    RESPType.resp(channel, value?.let { it.size + 4 } ?: -1)
    if (`value` != null) {
      channel.write((encoding ?: "txt").encodeToByteArray());
      channel.write(58); // ':'
      RESPType.resp(channel, `value`!!);
    }
    return channel;
  }

  override fun toString(): String {
    return "RString(${encoding}, ${`value`?.size ?: 0} bytes)"
  }

  override fun dataString(): String {
    return "${if (encoding == null) "" else "$encoding:"}${value?.decodeToString()}"
  }

  override fun toSimpleString(): String {
    return toString();
  }
}
