/*
 * Fetches the value stored at a key. Bulk and simple string replies become text, and any other
 * reply type yields null.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPBulkString
import app.tallelor.kit.resp.types.RESPSimpleString
import app.tallelor.kit.resp.types.RESPType

class RedisGET(
    /**
     * The key of the record to retrieve.
     */
    val key: String
) : RedisCommand<String?>() {
    override fun getRequestObject(): RESPType {
        return command(RedisCommands.GET, key)
    }

    /**
     * Mapping unexpected reply types to null keeps transform from throwing.
     */
    override fun transform(result: RESPType): String? {
        return when (result) {
            is RESPBulkString -> result.dataString()
            is RESPSimpleString -> result.value
            else -> null
        }
    }
}
