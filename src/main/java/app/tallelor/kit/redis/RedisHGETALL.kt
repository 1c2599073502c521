/*
 * Requests every field of a hash and flattens a RESP map reply into a string map. Any non-map
 * reply yields null.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPMap
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser

class RedisHGETALL(
    /**
     * The key that identifies the record that will be requested.
     */
    val key: String
) : RedisCommand<Map<String, String?>?>() {
    override fun transform(result: RESPType): Map<String, String?>? {
        if (result !is RESPMap) return null

        // A map with a null value gives an empty map, non-string keys drop their pair, and
        // non-string values are kept as null.
        return (result.value ?: emptyList()).mapNotNull { key ->
            val dataKey = (key.first as? RESPTypeParser<*>)?.dataString() ?: return@mapNotNull null

            dataKey to (key.second as? RESPTypeParser<*>)?.dataString()
        }.toMap()
    }

    override fun getRequestObject(): RESPType {
        return command(RedisCommands.HGETALL, key)
    }
}
