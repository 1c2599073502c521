/*
 * Pairs an href string with a Long total count.
 */
package app.tallelor.kit.libraries.spotify.models

data class SpotifyFollowerRecord(
    val href: String,
    val total: Long,
)
