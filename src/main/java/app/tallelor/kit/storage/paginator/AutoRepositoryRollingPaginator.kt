/*
 * Rolling repository paginator that starts fetching results as soon as it is constructed.
 */
package app.tallelor.kit.storage.paginator

import app.tallelor.kit.repository.OffsetQuery
import app.tallelor.kit.storage.store.AsyncReadStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AutoRepositoryRollingPaginator<ID : Any, R : Any, Q : OffsetQuery<Q>>(repository : AsyncReadStore<ID, R, Q>, queryBuilder : ((Q) -> Q)? = null)
    : RepositoryRollingPaginator<ID, R, Q>(repository, queryBuilder) {
    init {
        // GlobalScope on the IO dispatcher: the load follows no caller's lifecycle and needs no
        // trigger.
        GlobalScope.launch(Dispatchers.IO) {
            getMore()
        }
    }
}
