package app.tallelor.kit.storage.store

/**
 * Result from a Store operation that is returning a list of items
 */
public data class CollectionResult<R : Any>(
    val resources: List<R>,
    val totalItems: Int
)
