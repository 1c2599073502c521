/*
 * Groups search hits by kind; each list defaults to empty, so callers pass only the kinds they
 * found.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track

data class SearchResultSet (val songs: List<Track> = emptyList(),
                            val artists: List<Artist> = emptyList(),
                            val albums: List<Album> = emptyList(),
                            val projects: List<Project> = emptyList(),
                            val playlists: List<StreamedPlaylist> = emptyList()) {
    /**
     * Computed once at construction, so it can go stale if a caller passes a mutable list and
     * changes it afterwards.
     */
    val isEmpty: Boolean = songs.isEmpty() && artists.isEmpty() && albums.isEmpty() && projects.isEmpty() && playlists.isEmpty()
}
