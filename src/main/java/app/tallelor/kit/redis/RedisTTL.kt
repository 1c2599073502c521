/*
 * Builds a TTL request for one key and returns an integer or big-number reply as a Long, or null
 * for any other reply type.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPBigNumber
import app.tallelor.kit.resp.types.RESPInteger
import app.tallelor.kit.resp.types.RESPType

// TTL key
class RedisTTL(val key: String) : RedisCommand<Long?>() {
    override fun getRequestObject(): RESPType {
        return command(RedisCommands.TTL, key)
    }

    override fun transform(result: RESPType): Long? {
        return when (result) {
            is RESPInteger -> result.value
            is RESPBigNumber -> result.value?.toLong()
            else -> null
        }
    }
}
