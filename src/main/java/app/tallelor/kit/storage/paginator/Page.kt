/*
 * Describes one page of results: its index, neighbouring indexes, count, the record IDs it holds,
 * and a state.
 */
package app.tallelor.kit.storage.paginator

interface Page<ID, R> {
    val hasNextPage: Boolean
    val hasPreviousPage: Boolean
    val nextPageIndex: Int
    val pageIndex: Int
    val previousPageIndex: Int
    val recordCount: Int
    val records: Set<ID>
    val state: PageState
}
