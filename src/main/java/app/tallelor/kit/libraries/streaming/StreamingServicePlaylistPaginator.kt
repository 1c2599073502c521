/*
 * Fetches the library's playlists page by page, sending back the next URL each response gives
 * until it comes back null or empty.
 */
package app.tallelor.kit.libraries.streaming

import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.model.StreamedPlaylist
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.storage.store.CollectionResult

class StreamingServicePlaylistPaginator(val library: StreamingServiceLibrary<*, *>) :
    Paginator2<Any, StreamedPlaylist>(ArrayList()) {
    private var nextUrl: String? = null
    override suspend fun onGetMore(maxAmount: Int): CollectionResult<StreamedPlaylist> {
        // An empty string, not null, requests the first page.
        val res = library.getPlaylists(nextUrl ?: "", maxAmount)
        val playlists = res.playlists
        nextUrl = res.nextUrl
        hasBeenQueried = true
        // Passes -1 as the total instead of a count from the response.
        return CollectionResult(playlists.toList(), -1)
    }

    override val hasMore: Boolean
        get() = (nextUrl != null && nextUrl!!.isNotEmpty()) || !hasBeenQueried
}
