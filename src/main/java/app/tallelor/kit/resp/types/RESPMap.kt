/*
 * Represents a RESP map as an ordered list of key/value pairs, where a null list stands for a null
 * map. read fills value from a stream, and write emits the type token, the length and then each
 * key followed by its value. The companion's converter builds an instance from a Kotlin Map. The
 * toMap overloads turn the pairs back into Kotlin maps.
 */
package app.tallelor.kit.resp.types

import java.io.InputStream
import java.io.OutputStream

public class RESPMap(
    override var value: List<Pair<RESPType, RESPType>>? = null
) : RESPTypeParser<List<Pair<RESPType, RESPType>>> {
    override val type: RESPTypeToken = RESPTypeToken.Map

    override suspend fun read(channel: InputStream) {
        // A negative count yields a null map and zero yields an empty one; for example, a count of
        // 2 reads four objects in the order key, value, key, value.
        val count = RESPType.respLong(channel)
        when {
            count < 0L -> value = null
            count == 0L -> value = emptyList()
            else -> {
                val list = mutableListOf<Pair<RESPType, RESPType>>()
                (0L until count).forEach {
                    val keyType = RESPType.readObject(channel)
                    // The value is read even when its key is dropped, which keeps the stream
                    // positioned at the next entry.
                    val valueType = RESPType.readObject(channel)
                    // Entries whose key is a RESP null are dropped.
                    when (keyType) {
                        is RESPNull -> return@forEach
                        else -> list.add(keyType to valueType)
                    }
                }
                // The list can be shorter than count because entries with null keys are dropped.
                value = list
            }
        }
    }

    override suspend fun write(channel: OutputStream): OutputStream {
        val data = value
        RESPType.type(channel, type)
        if (data == null) {
            // A length of -1 is what read turns back into a null map.
            RESPType.resp(channel, -1)
        } else {
            RESPType.resp(channel, data.size)
            data.forEach { (key, value) ->
                key.write(channel)
                value.write(channel)
            }
        }
        return channel
    }

    /**
     * Entries whose key the transform maps to null are skipped, and for duplicate keys associate
     * keeps the last pair; a null value gives an empty map.
     */
    fun <K> toMap(keyTransform: (RESPType) -> K?): Map<K, RESPType> {
        return value.orEmpty()
            .mapNotNull { (keyTransform(it.first) ?: return@mapNotNull null) to it.second }
            .associate { it }
    }

    override fun toString(): String {
        // A null value prints as "RMap(null)" because string concatenation turns the null result
        // into "null".
        return "RMap(" + value?.joinToString(", ") { (key, value) -> "$key=$value" } + ")"
    }

    override fun toSimpleString(): String {
        return "{ " + value?.joinToString(", ") { (key, value) -> "${key.toSimpleString()}: ${value.toSimpleString()}" } + " }"
    }

    /**
     * Only keys that are RESPTypeParser with a non-null dataString are kept.
     */
    fun toMap(): Map<String, RESPType> {
        return value.orEmpty().mapNotNull { (key, value) ->
            ((key as? RESPTypeParser<*>)?.dataString() ?: return@mapNotNull null) to value
        }.associate { it }
    }

    public companion object {
        public fun <K, V> from(map: Map<K, V>): MapToRESPMapConverter<K, V> {
            return object : MapToRESPMapConverter<K, V> {
                /**
                 * On a non-empty map, calling build before both keys and values are set throws,
                 * because these are lateinit.
                 */
                lateinit var keys: (K) -> RESPType
                lateinit var values: (V) -> RESPType

                /**
                 * Returns the same converter so that calls chain, for example
                 * from(m).keysString().valuesBulkString().build().
                 */
                override fun keys(block: (K) -> RESPType): MapToRESPMapConverter<K, V> {
                    keys = block
                    return this
                }

                override fun values(block: (V) -> RESPType): MapToRESPMapConverter<K, V> {
                    values = block
                    return this
                }

                /**
                 * Pairs follow the iteration order of the source map.
                 */
                override fun build(): RESPMap {
                    return RESPMap(
                        map.entries.asSequence()
                            .map { entry -> keys.invoke(entry.key) to values.invoke(entry.value) }
                            .toList()
                    )
                }
            }
        }

        public fun <V> MapToRESPMapConverter<String, V>.keysBulkString(): MapToRESPMapConverter<String, V> {
            return keys { RESPBulkString.from(it) }
        }

        public fun <V> MapToRESPMapConverter<String, V>.keysString(): MapToRESPMapConverter<String, V> {
            return keys { RESPSimpleString(it) }
        }

        public fun <K> MapToRESPMapConverter<K, String>.valuesBulkString(): MapToRESPMapConverter<K, String> {
            return values { RESPBulkString.from(it) }
        }

        public fun <K> MapToRESPMapConverter<K, String>.valuesString(): MapToRESPMapConverter<K, String> {
            return values { RESPSimpleString(it) }
        }
    }

    public interface MapToRESPMapConverter<K, V> {
        public fun keys(block: (K) -> RESPType): MapToRESPMapConverter<K, V>
        public fun values(block: (V) -> RESPType): MapToRESPMapConverter<K, V>
        public fun build(): RESPMap
    }
}
