/*
 * Binds the Paginator contract to a ResourceStore repository, which carries an extra query type Q
 * that Paginator itself does not expose.
 */
package app.tallelor.kit.storage.paginator

import app.tallelor.kit.repository.ResourceStore
import app.tallelor.kit.storage.ReadStore

import io.reactivex.Observable

/**
 * ID and R are bounded by Any here, so neither can be a nullable type, unlike in the Paginator
 * interface.
 */
class RepositoryPaginator<ID: Any, R: Any, Q>(
    val repository: ResourceStore<ID, R, Q>
) : Paginator<ID, R> {
    override suspend fun transitionTo(index: PageIndex): Page<ID, R> {
        TODO("Not yet implemented")
    }

    override val idExtractor: (R) -> ID
        get() = TODO("Not yet implemented")

    override val currentPage: Page<ID, R>
        get() = TODO("Not yet implemented")
    override val currentPageObservable: Observable<Page<ID, R>>
        get() = TODO("Not yet implemented")
    override val pageCacheProvider: ReadStore<PageIndex, Page<ID, R>>
        get() = TODO("Not yet implemented")
    override val cacheProvider: ReadStore<ID, R>
        get() = TODO("Not yet implemented")
}
