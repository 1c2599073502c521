/*
 * Wraps a Track as an INSET_SONG search result whose list of streaming-service items starts empty
 * and is newly created on each call.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track

private object AlbumInsetSongMapper: (Track) -> SearchResult {
    override fun invoke(it: Track) =
        SearchResult(
            itemType = ItemType.INSET_SONG,
            item = it,
            streamingServiceItems = mutableListOf<URID>()
        )
}
