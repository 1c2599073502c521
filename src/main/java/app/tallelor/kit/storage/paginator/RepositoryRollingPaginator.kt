/*
 * Feeds Paginator2 pages from an AsyncReadStore by building offset/limit queries and moving the
 * offset forward by the page size after each fetch; clearAll rewinds it to zero. triggerMore
 * starts a load on the IO dispatcher, and cache is the repository's own.
 */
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
 * Pages through a repository by offset: each page asks for the rows after those already asked for.
 * queryBuilder narrows every query (e.g. to one artist).
 */
open class RepositoryRollingPaginator<ID : Any, R : Any, Q : OffsetQuery<Q>>(
    private val repository: AsyncReadStore<ID, R, Q>,
    private val queryBuilder: ((Q) -> Q)? = null
) : Paginator2<ID, R>() {

    override val cache: ReadStore<ID, R>
        get() = repository.cache

    /**
     * Rows already asked for; a store may skip rows it cannot read, so this can exceed size.
     */
    private var offset = 0

    override suspend fun onGetMore(maxAmount: Int): CollectionResult<R> {
        val query = repository.createQuery().offset(offset).limit(maxAmount)
        // offset moves by maxAmount, not by the number of rows returned, and only after fetchBy
        // returns, so if it throws the next try repeats the same page. For example, pages of 20
        // ask for rows 0–19, then 20–39.
        return repository.fetchBy(queryBuilder?.invoke(query) ?: query).also { offset += maxAmount }
    }

    override suspend fun clearAll() {
        offset = 0
        super.clearAll()
    }

    /**
     * Loads the next page in the background unless one is loading or nothing is left.
     */
    override fun triggerMore() {
        if (isLoading || !hasMore) return
        job = GlobalScope.launch(Dispatchers.IO) { getMore() }
    }
}
