/*
 * Provides a URID-keyed paginator that starts with no items, reports none more, and returns an
 * empty result when asked.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.storage.store.CollectionResult

class EmptyPaginator2<T> : Paginator2<URID, T>(mutableListOf()) {
    override var _hasMore: Boolean = false

    override suspend fun onGetMore(maxAmount: Int): CollectionResult<T> {
        return CollectionResult(emptyList(), 0)
    }
}
