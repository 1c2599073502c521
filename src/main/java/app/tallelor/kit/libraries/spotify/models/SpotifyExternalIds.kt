/*
 * Groups three external identifier strings, isrc, ean and upc, as plain data.
 */
package app.tallelor.kit.libraries.spotify.models

data class SpotifyExternalIds(
    val isrc: String,
    val ean: String,
    val upc: String,
)
