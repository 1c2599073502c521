package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPArray
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser
import app.tallelor.kit.resp.types.asArray

class RedisHMGET(
    /**
     * The key of the hash record to retrieve.
     */
    val key: String,
    /**
     * The first hash field to retrieve within the record indicated by [key].
     */
    private val arg0: String,
    /**
     * The further hash fields within the record to retrieve.
     */
    private vararg val argN: String,
) : RedisCommand<Map<String, String?>?>() {

    override fun transform(result: RESPType): Map<String, String?>? {
        // Reply elements follow request order: index 0 is arg0 and index i is argN[i - 1]. Fields
        // whose value is not string-like are left out, and elements beyond the requested fields
        // are ignored.
        return result.asArray()?.value?.mapIndexedNotNull { i, value ->
            if (i == 0) return@mapIndexedNotNull (value as? RESPTypeParser<*>)?.dataString()?.let {
                arg0 to it
            }

            return@mapIndexedNotNull if ((i - 1) < argN.size) {
                (value as? RESPTypeParser<*>)?.dataString()?.let {
                    argN[i - 1] to it
                }
            } else {
                null
            }

        }?.toMap()
    }

    override fun getRequestObject(): RESPType {
        // Field order here must match the indexing in transform.
        return RESPArray.from("HMGET", key, arg0, *argN)
    }
}
