/*
 * Builds an LRANGE request whose default bounds 0 and -1 cover the whole list, and turns an array
 * reply into a list of strings.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser
import app.tallelor.kit.resp.types.asArray

// LRANGE key start stop
class RedisLRANGE(val key: String, val start: Long = 0, val end: Long = -1) : RedisCommand<List<String>?>() {
    override fun getRequestObject(): RESPType {
        return command(RedisCommands.LRANGE, key, start.toString(), end.toString())
    }

    /**
     * When asArray yields null the result is null, an array with null content gives an empty list,
     * and elements that are not RESPTypeParser are dropped.
     */
    override fun transform(result: RESPType): List<String>? {
        return result.asArray()?.let { array ->
            (array.value ?: emptyList()).mapNotNull { (it as? RESPTypeParser<*>)?.dataString() }
        }
    }
}
