package app.tallelor.kit.storage.store

/**
 * Creates an empty collection result with no items
 */
public fun <R> emptyCollectionResult(): CollectionResult<R> =
    CollectionResult(resources = emptyList(), totalItems = 0)
