/*
 * Defines a store that fetches resources one at a time by id, or in bulk through a query object it
 * creates, behind a readable cache that can be cleared. Its fetchBy returns the CollectionResult
 * from the storage package, not the one in this package.
 */
package app.tallelor.kit.repository

import app.tallelor.kit.storage.ReadStore
import app.tallelor.kit.storage.store.CollectionResult

interface ResourceStore<ID: Any, R: Any, Q> {
    fun createQuery(): Q
    suspend fun fetch(id: ID, forceUpdate: Boolean = false): R?
    suspend fun fetchBy(query: Q, forceUpdate: Boolean = false): CollectionResult<R>
    suspend fun clearCache()
    val cache: ReadStore<ID, R>
}
