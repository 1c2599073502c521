package app.tallelor.kit.storage.store

/**
 * Result from a Store operation that is returning a list of items
 */
public data class CollectionResult<R>(
    val resources: List<R>,
    val totalItems: Int
)
