/*
 * Declares a music catalog contract that is also a Library. It exposes one async read store each
 * for artists, albums, tracks and playlists, all keyed by URID, plus a suspending call to clear
 * cached data.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.libraries.query.AlbumQuery
import app.tallelor.kit.libraries.query.ArtistQuery
import app.tallelor.kit.libraries.query.PlaylistQuery
import app.tallelor.kit.libraries.query.TrackQuery
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Playlist
import app.tallelor.kit.storage.store.AsyncReadStore

/**
 * Each query parameter is bounded by its own type, so each store is tied to one concrete query
 * class.
 */
interface MusicCatalog<TQ : TrackQuery<TQ>, ARQ : ArtistQuery<ARQ>, ALQ : AlbumQuery<ALQ>, PQ : PlaylistQuery<PQ>> : Library, BackwardsCompatibilityMusicCatalog {
    val artistStore: AsyncReadStore<URID, Artist, ARQ>
    val albumStore: AsyncReadStore<URID, Album, ALQ>
    val trackStore: TrackStore<TQ>
    val playlistStore: AsyncReadStore<URID, Playlist, PQ>

    suspend fun clearCache()
}
