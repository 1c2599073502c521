/*
 * Hands each distinct key a stable Long id, counting up from Long.MIN_VALUE. All methods lock the
 * instance.
 */
package app.tallelor.kit.util

import java.util.concurrent.atomic.AtomicLong

/**
 * A thread safe Rolling id generator for data
 */
class RollingIdGenerator<TKey> {
    private val rollingID: AtomicLong = AtomicLong(Long.MIN_VALUE)
    private val idMap: MutableMap<TKey, Long> = mutableMapOf()

    @Synchronized
    fun getIdForKey(key: TKey): Long {
        return idMap[key] ?: run {
            // The first new key gets Long.MIN_VALUE, the next MIN_VALUE + 1, and a repeated key
            // gets its stored id back.
            val id = rollingID.getAndIncrement()
            idMap[key] = id
            id
        }
    }

    @Synchronized
    fun contains(key: TKey): Boolean{
        return idMap.containsKey(key)
    }

    @Synchronized
    fun containsID(id: Long): Boolean {
        // Lookups by id scan every entry, so they take linear time.
        return idMap.containsValue(id)
    }

    @Synchronized
    fun findKeyForID(id: Long): TKey? {
        return idMap.entries
            .firstOrNull { it.value == id }
            ?.key
    }

    @Synchronized
    fun clear(){
        // Resetting the counter means ids are handed out again from the start after a clear.
        rollingID.set(Long.MIN_VALUE)
        idMap.clear()
    }
}
