/*
 * Builds an LPOS request for one key and element and reads the reply as a Long, taking integer or
 * big-number replies and giving null for any other reply type.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPBigNumber
import app.tallelor.kit.resp.types.RESPInteger
import app.tallelor.kit.resp.types.RESPType

// LPOS key element
class RedisLPOS(val key: String, val element: String) : RedisCommand<Long?>() {
    override fun getRequestObject(): RESPType {
        return command(RedisCommands.LPOS, key, element)
    }

    override fun transform(result: RESPType): Long? {
        return when (result) {
            is RESPInteger -> result.value
            is RESPBigNumber -> result.value?.toLong()
            else -> null
        }
    }
}
