package app.tallelor.kit.storage.paginator

import app.tallelor.kit.repository.OffsetQuery
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.storage.store.AsyncReadStore
import app.tallelor.kit.storage.store.CollectionResult
import app.tallelor.kit.storage.store.ReadStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Pages through a repository by offset: each page asks for the items after those already loaded.
 * queryBuilder narrows every query (e.g. to one artist).
 */
open class RepositoryRollingPaginator<ID : Any, R : Any, Q : OffsetQuery<Q>>(
    private val repository: AsyncReadStore<ID, R, Q>,
    private val queryBuilder: ((Q) -> Q)? = null
) : Paginator2<ID, R>() {

    override val cache: ReadStore<ID, R>
        get() = repository.cache

    override suspend fun onGetMore(maxAmount: Int): CollectionResult<R> {
        val query = repository.createQuery().offset(size).limit(maxAmount)
        return repository.fetchBy(queryBuilder?.invoke(query) ?: query)
    }

    /**
     * Loads the next page in the background unless one is loading or nothing is left.
     */
    override fun triggerMore() {
        if (isLoading || !hasMore) return
        job = GlobalScope.launch(Dispatchers.IO) { getMore() }
    }
}
