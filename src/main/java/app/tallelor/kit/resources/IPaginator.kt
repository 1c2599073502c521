/*
 * Declares the paginator contract: clearing items, flags for more items and loading, and
 * triggering more.
 */
package app.tallelor.kit.resources

interface IPaginator {
    suspend fun clearAll(): Unit

    val hasMore: Boolean

    val isLoading: Boolean

    fun triggerMore()
}
