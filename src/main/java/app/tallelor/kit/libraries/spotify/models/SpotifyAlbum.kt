/*
 * Holds one album record whose field names keep the snake_case keys of Spotify Web API objects.
 */
package app.tallelor.kit.libraries.spotify.models

import app.tallelor.kit.model.Artwork

data class SpotifyAlbum(
    val album_type: String?,
    val total_tracks: Long?,
    val available_markets: List<String>?,
    val external_urls: SpotifyExternalUrls?,
    val href: String?,
    val id: String?,
    val images: List<Artwork>?,
    val name: String?,
    val release_date: String?,
    val release_date_precision: String?,
    val restrictions: SpotifyRestriction?,
    val type: String?,
    val uri: String?,
    val album_group: String?,
    val artists: SpotifyAlbumArtist
)
