/*
 * Implements the resource store over a network service. A single fetch requests baseUrl/id, and a
 * collection fetch requests baseUrl itself. Each result is registered in an in-memory storage,
 * which the cache property exposes read-only. clearCache empties that storage, so every cached
 * entry comes from an earlier fetch.
 */
package app.tallelor.kit.repository.hydra

import app.tallelor.kit.network.NetworkService
import app.tallelor.kit.repository.ResourceStore
import app.tallelor.kit.storage.ReadStore
import app.tallelor.kit.storage.inMemory.InMemoryStorage
import app.tallelor.kit.storage.store.CollectionResult

class HydraRepository<ID: Any, R: Any>(
    val baseUrl: String,
    private val networkService: NetworkService,
    idExtractor: R.() -> ID
): ResourceStore<ID, R, HydraQuery> {
    /**
     * Passes the idExtractor lambda on to the storage, which keys each registered resource with
     * it.
     */
    private val storage = InMemoryStorage<ID, R>(idExtractor)

    override val cache: ReadStore<ID, R>
        get() = storage.asReadOnlyStorage()

    suspend fun fetch(id: ID): R? = fetch(id, false)

    override suspend fun fetch(id: ID, forceUpdate: Boolean): R? {
        val params = mapOf<String, Any>()

        return networkService.get<R>("$baseUrl/$id").also {
            storage.register(it)
        }
    }

    suspend fun fetchBy(query: HydraQuery): CollectionResult<R> = fetchBy(query, false)

    override suspend fun fetchBy(query: HydraQuery, forceUpdate: Boolean): CollectionResult<R> {
        val params = mapOf<String, Any>()

        val collection = networkService.get<HydraCollection<R>>(baseUrl)

        // Registers every member in storage, then pairs the list with the total count the server
        // reports.
        return collection.hydraMember.also {
            storage.registerMany(it)
        }.let {
            CollectionResult(it, collection.hydraTotalItems)
        }
    }

    override suspend fun clearCache() {
        storage.clear()
    }

    override fun createQuery() = HydraQuery()
}
