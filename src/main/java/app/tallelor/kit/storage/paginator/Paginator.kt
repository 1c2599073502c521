/*
 * Moves between pages of R records keyed by ID, suspending until the page for an index is
 * returned; the current page is also observable, backed by record and page ReadStores.
 */
package app.tallelor.kit.storage.paginator

import app.tallelor.kit.storage.ReadStore

import io.reactivex.Observable

interface Paginator<ID, R> {
    val cacheProvider: ReadStore<ID, R>
    val currentPage: Page<ID, R>
    val currentPageObservable: Observable<Page<ID, R>>
    val idExtractor: (R) -> ID
    val pageCacheProvider: ReadStore<PageIndex, Page<ID, R>>

    suspend fun transitionTo(index: PageIndex): Page<ID, R>
}
