/*
 * Pages through query-matching library tracks by numeric offset, feeding each response's offset
 * back into the next request; a null offset ends paging, which hasMore reads.
 */
package app.tallelor.kit.libraries.streaming

import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.store.CollectionResult
import app.tallelor.kit.storage.store.emptyCollectionResult

class FilteredStreamingServiceLibraryPaginator(
    val library: StreamingServiceLibrary<*, *>,
    val query: String
) : Paginator2<Any, Track>(ArrayList()) {
    var isLoadingNextPage = false

    /**
     * Starts at zero so the first call asks for the earliest results.
     */
    private var offset: Int? = 0
    override suspend fun onGetMore(maxAmount: Int): CollectionResult<Track> {
        isLoadingNextPage = true
        // A null offset means the service reported no further results.
        val currentOffset = offset ?: return emptyCollectionResult()
        val res = library.getFilteredLibraryResults(query, currentOffset, maxAmount)
        val tracks = res.tracks.toList()
        offset = res.totalNumTracksOrOffset
        isLoadingNextPage = false
        // That same field is reported as the count, or zero once it is null.
        return CollectionResult(tracks, res.totalNumTracksOrOffset ?: 0)
    }

    override val hasMore: Boolean
        get() = offset != null
}
