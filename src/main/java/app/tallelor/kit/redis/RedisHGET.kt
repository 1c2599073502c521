package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser

class RedisHGET(
    /**
     * The key of the hash record to retrieve.
     */
    val key: String,
    /**
     * The hash key within the record to retrieve.
     */
    val field: String,
) : RedisCommand<String?>() {
    override fun transform(result: RESPType): String? {
        // Any reply that is not a RESPTypeParser yields null instead of throwing.
        if (result !is RESPTypeParser<*>) return null

        return result.dataString()
    }

    override fun getRequestObject(): RESPType {
        return command(RedisCommands.HGET, key, field)
    }
}
