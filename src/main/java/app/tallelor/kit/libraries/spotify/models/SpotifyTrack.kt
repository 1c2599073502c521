package app.tallelor.kit.libraries.spotify.models

/**
 * A track object of the Spotify Web API, with the fields the app reads.
 */
data class SpotifyTrack(
    val name: String,
    val artists: List<SpotifyAlbumArtist>,
    val album: SpotifyAlbum,
    val uri: String,
    val duration_ms: Long,
    val external_urls: SpotifyExternalUrls,
)
