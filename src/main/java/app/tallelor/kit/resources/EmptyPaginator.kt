/*
 * Provides a paginator that starts with no items, reports that no more are available, and returns
 * an empty result when asked.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.storage.store.CollectionResult

class EmptyPaginator<T> : Paginator2<Any, T>(mutableListOf()) {
    override var _hasMore: Boolean = false

    override suspend fun onGetMore(maxAmount: Int): CollectionResult<T> {
        return CollectionResult(emptyList(), 0)
    }
}
