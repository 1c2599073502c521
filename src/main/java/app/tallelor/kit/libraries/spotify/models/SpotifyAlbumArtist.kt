/*
 * Holds the short artist reference nested in SpotifyAlbum. Every field is non-null.
 */
package app.tallelor.kit.libraries.spotify.models

data class SpotifyAlbumArtist(
    val external_urls: SpotifyExternalUrls,
    val href: String,
    val id: String,
    val name: String,
    val type: String,
    val uri: String
)
