/*
 * Walks the library's saved tracks by passing back the next-page URL from each response, starting
 * with a null URL for the first page.
 */
package app.tallelor.kit.libraries.streaming

import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.store.CollectionResult

class StreamingServiceLibraryPaginator(val library: StreamingServiceLibrary<*, *>) :
    Paginator2<Any, Track>(ArrayList()) {
    /**
     * Keeps hasMore true before the first fetch, while nextUrl is still null.
     */
    private var hasIssuedFirstRequest = false
    private var nextUrl: String? = null
    override suspend fun onGetMore(maxAmount: Int): CollectionResult<Track> {
        val res = library.getLibraryTracks(nextUrl, maxAmount)
        val tracks = res.tracks.toList()
        nextUrl = res.nextUrl
        hasIssuedFirstRequest = true
        return CollectionResult(
            tracks,
            res.totalNumTracksOrOffset ?: tracks.size
        )
    }

    override val hasMore: Boolean
        get() = (nextUrl != null && nextUrl!!.isNotEmpty()) || !hasIssuedFirstRequest
}
