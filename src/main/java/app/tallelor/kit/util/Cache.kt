/*
 * Keeps an in-memory map of values that are created on demand for each key. getOrCreate returns a
 * stored value directly. Otherwise it builds the value inside a single-parallelism dispatcher,
 * which also runs deletions and clearing.
 */
package app.tallelor.kit.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Cache<ID, T>(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) {
    internal val cache = mutableMapOf<ID, T>()
    private val synchronizedDispatcher = coroutineDispatcher.limitedParallelism(1)

    suspend fun getOrCreate(id: ID, createBlock: suspend (ID) -> T): T {
        val cached = cache[id]
        // A key mapped to null counts as missing, both here and in the inner check, so a
        // createBlock that returns null runs again on every lookup.
        if (cached == null) {
            return withContext(synchronizedDispatcher) {
                // another caller may have filled the entry while waiting for the dispatcher
                val existing = cache[id]
                if (existing != null) {
                    return@withContext existing
                }
                val result = createBlock(id)
                cache[id] = result
                result
            }

        }
        return cached
    }

    fun has(id: ID) = cache.containsKey(id)

    suspend fun delete(ids: List<ID>) =
        withContext(synchronizedDispatcher) {
            ids.forEach {
                cache.remove(it)
            }
        }

    /**
     * Like delete, this runs on the single-parallelism dispatcher.
     */
    suspend fun clear() {
        return withContext(synchronizedDispatcher) {
            cache.clear()
        }
    }
}
