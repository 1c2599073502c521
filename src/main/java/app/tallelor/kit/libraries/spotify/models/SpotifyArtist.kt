/*
 * Holds a full artist record with followers, genres, popularity and one SpotifyImage. Unlike
 * SpotifyAlbum, every field is non-null.
 */
package app.tallelor.kit.libraries.spotify.models

data class SpotifyArtist(
    val external_urls: SpotifyExternalUrls,
    val followers: SpotifyFollowerRecord,
    val genres: List<String>,
    val href: String,
    val id: String,
    val images: SpotifyImage,
    val name: String,
    val popularity: Long,
    val type: String,
    val uri: String
)
