package app.tallelor.kit.resp

import app.tallelor.kit.resp.types.RESPBigNumber
import app.tallelor.kit.resp.types.RESPInteger
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser

/**
 * Metadata about the connected server.
 *
 * This information includes server identity, version, protocol support,
 * and additional properties.
 */
class ServerInfo(private val data: Map<String, RESPType>) {

    /**
     * The name of the server.
     */
    val server: String? get() = data["server"]?.let { (it as? RESPTypeParser<*>)?.dataString() }

    /**
     * The version of the server.
     */
    val version: String? get() = data["version"]?.let { (it as? RESPTypeParser<*>)?.dataString() }

    /**
     * The supported RESP protocol version.
     */
    val protocol: Int? get() = data["proto"]?.let {
        // This return exits the getter itself; integers and big numbers are both narrowed with
        // toInt, and any other type gives null.
        return when (it) {
            is RESPInteger -> it.value
            is RESPBigNumber -> it.value?.toLong()
            else -> null
        }?.toInt()
    }

    /**
     * Returns the [RESPType] associated with the given [key].
     *
     * @return the parsed value, or null if key is not found.
     */
    operator fun get(key: String): RESPType? = data[key]
}
