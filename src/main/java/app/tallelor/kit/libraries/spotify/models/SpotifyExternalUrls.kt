/*
 * Holds one external link string, stored under the spotify key.
 */
package app.tallelor.kit.libraries.spotify.models

data class SpotifyExternalUrls(
    val spotify: String,
)
