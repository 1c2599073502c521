/*
 * Asks for a list's length and reads it from an integer or big-number reply, yielding null for any
 * other reply type.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPBigNumber
import app.tallelor.kit.resp.types.RESPInteger
import app.tallelor.kit.resp.types.RESPType

class RedisLLEN(
    /**
     * The key of the list to query for the length of.
     */
    val key: String
) : RedisCommand<Long?>() {
    override fun getRequestObject(): RESPType {
        return command(RedisCommands.LLEN, key)
    }

    override fun transform(result: RESPType): Long? {
        // A null value inside either numeric type passes through as null.
        return when (result) {
            is RESPInteger -> result.value
            is RESPBigNumber -> result.value?.toLong()
            else -> null
        }
    }
}
