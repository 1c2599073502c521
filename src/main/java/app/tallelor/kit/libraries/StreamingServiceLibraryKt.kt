package app.tallelor.kit.libraries

import app.tallelor.kit.model.ItemType
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.models.Track

/**
 * Shows a track as a song row nested under an artist or album.
 */
fun Track.toSearchResult(): SearchResult = SearchResult(ItemType.INSET_SONG, this, mutableListOf<SearchResult>())
