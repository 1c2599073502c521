/*
 * Pages through one playlist's tracks by next URL, starting with null and stopping once no
 * non-empty URL comes back after the first request.
 */
package app.tallelor.kit.libraries.streaming

import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.store.CollectionResult

class StreamingServicePlaylistTrackPaginator(
    val library: StreamingServiceLibrary<*, *>,
    private val playlistId: String
) : Paginator2<Any, Track>(ArrayList()) {
    /**
     * Makes hasMore true before any request so the first page is fetched.
     */
    private var hasIssuedFirstRequest = false
    private var nextUrl: String? = null
    override suspend fun onGetMore(maxAmount: Int): CollectionResult<Track> {
        val res = library.getPlaylistTracks(playlistId, nextUrl, maxAmount)
        val tracks = res.tracks.toList()
        nextUrl = res.nextUrl
        hasIssuedFirstRequest = true
        // Passes -1 as the total instead of a count from the response.
        return CollectionResult(tracks, -1)
    }

    override val hasMore: Boolean
        get() = (nextUrl != null && nextUrl!!.isNotEmpty()) || !hasIssuedFirstRequest
}
