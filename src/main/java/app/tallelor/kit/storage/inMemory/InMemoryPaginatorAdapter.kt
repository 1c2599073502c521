/*
 * Implements the paginator contract for resources R keyed by ID: moving to a page by index while
 * suspended, reading the current page or observing page changes, and exposing the ID extractor
 * plus read stores for cached pages by index and cached resources by ID.
 */
package app.tallelor.kit.storage.inMemory

import app.tallelor.kit.storage.ReadStore
import app.tallelor.kit.storage.paginator.Page
import app.tallelor.kit.storage.paginator.Paginator
import io.reactivex.Observable

class InMemoryPaginatorAdapter<ID, R> : Paginator<ID, R> {
  override suspend fun transitionTo(index: Int): Page<ID, R> {
    TODO("Not yet implemented")
  }

  override fun getIdExtractor(): (R) -> ID {
    TODO("Not yet implemented")
  }

  override fun getCurrentPage(): Page<ID, R> {
    TODO("Not yet implemented")
  }

  override fun getCurrentPageObservable(): Observable<Page<ID, R>> {
    TODO("Not yet implemented")
  }

  override fun getPageCacheProvider(): ReadStore<Int, Page<ID, R>> {
    TODO("Not yet implemented")
  }

  override fun getCacheProvider(): ReadStore<ID, R> {
    TODO("Not yet implemented")
  }

}
