package app.tallelor.kit.storage.store

/**
 * Async ID-indexed store with additional `.fetch(...)` method.
 *
 * @param ID The key of the store (AKA the ID).
 * @param R The "resource" representation, the value of the store.
 * @param Q The "query" representation, used by [fetchBy].
 *
 * @property cache Caching `ReadStore` Layer
 */
public interface AsyncReadStore<ID : Any, R : Any, Q : Any> {
    /**
     * Being a plain Map, lookups here never suspend and give null for an id that is absent; use
     * fetch when the resource has to be loaded.
     */
    public val cache: ReadStore<ID, R>

    /**
     * Fetches the R object associated with [id]
     *
     * @param id The ID of the resource.
     * @param forceUpdate Force update of the cache for this [id]
     *
     * @return The resource associated with [id].
     */
    public suspend fun fetch(
        id: ID,
        forceUpdate: Boolean = false
    ): R

    /**
     * Fetches the R objects associated with [query]
     *
     * @param query The query object.
     * @param forceUpdate Force update of the cache for [query] results
     *
     * @return The resources associated with [query].
     */
    public suspend fun fetchBy(
        query: Q,
        forceUpdate: Boolean = false
    ): CollectionResult<R>

    /**
     * Clear existing cache.
     */
    public suspend fun clearCache()

    /**
     * Creates an empty query that can in turn be used to fetch all records from [fetchBy]
     */
    public fun createQuery(): Q
}
