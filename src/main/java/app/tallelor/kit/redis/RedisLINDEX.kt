package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser

class RedisLINDEX(
    /**
     * The key where the list exists.
     */
    val key: String,
    /**
     * The index of the list element which will be returned.
     */
    val index: Long,
) : RedisCommand<String?>() {
    override fun getRequestObject(): RESPType {
        // The index is sent as decimal text; negative values count back from the end of the list.
        return command(RedisCommands.LINDEX, key, index.toString())
    }

    /**
     * Any reply that is not string-like gives null.
     */
    override fun transform(result: RESPType): String? {
        return (result as? RESPTypeParser<*>)?.dataString()
    }
}
