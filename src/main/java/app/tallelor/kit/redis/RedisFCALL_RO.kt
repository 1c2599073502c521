/*
 * Wraps a read-only Redis function call whose reply is handed back untransformed. Companion
 * helpers turn a flat key and value reply list into a map, optionally converting each value.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.types.RESPNull
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser

class RedisFCALL_RO(val functionName: String, val keys: Array<String>, val args: Array<String>) :
    RedisCommand<RESPType>() {
    companion object {
        fun expectMapFromList(
            items: List<RESPType>,
        ): Map<String, RESPType> {
            val response = mutableMapOf<String, RESPType>()

            // Entries alternate key, value; a missing trailing value becomes RESPNull
            for (index in items.indices step 2) {
                // A key that is not a RESPTypeParser skips its whole pair, because the loop still
                // advances by two.
                val key = (items[index] as? RESPTypeParser<*>)?.dataString() ?: continue

                val value = if (index + 1 < items.size) items[index + 1] else RESPNull()

                // A repeated key overwrites the earlier entry, so the last occurrence wins.
                response[key] = value
            }

            return response
        }

        fun <T> expectMapFromList(
            items: List<RESPType>,
            valueTransform: (RESPType) -> T
        ): Map<String, T> {
            val map = mutableMapOf<String, T>()

            for (index in items.indices step 2) {
                val key = (items[index] as? RESPTypeParser<*>)?.dataString() ?: continue

                val value = if (index + 1 < items.size) items[index + 1] else RESPNull()

                map[key] = valueTransform(value)
            }

            return map
        }
    }

    override fun getRequestObject(): RESPType {
        // The key count lets Redis separate keys from args: keys [k1] with args [a] sends FCALL_RO
        // name 1 k1 a.
        return command(
            RedisCommands.FCALL_RO,
            functionName,
            keys.size.toString(),
            *keys,
            *args,
        )
    }

    override fun transform(result: RESPType): RESPType {
        return result
    }
}
