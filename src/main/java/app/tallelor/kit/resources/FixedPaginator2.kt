/*
 * Serves preset items as a URID-keyed paginator that never fetches more. Each constructor copies
 * the items into a new mutable list, and _hasMore stays false.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.storage.store.CollectionResult

/** Fixed, non-requesting paginator */
open class FixedPaginator2<T> : Paginator2<URID, T> {
    constructor() : super(mutableListOf())

    constructor(items: Collection<T>) : super(items.toMutableList())

    constructor(items: List<T>) : super(items.toMutableList())

    override var _hasMore: Boolean = false

    override suspend fun onGetMore(maxAmount: Int): CollectionResult<T> {
        return CollectionResult(emptyList(), 0)
    }
}
