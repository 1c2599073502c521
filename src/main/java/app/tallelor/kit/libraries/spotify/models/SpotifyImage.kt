/*
 * Describes one image by its url and its Long height and width.
 */
package app.tallelor.kit.libraries.spotify.models

data class SpotifyImage(
    val url: String,
    val height: Long,
    val width: Long,
)
