/*
 * Wraps a restriction reason string, and the companion constants name three reason values for
 * comparison.
 */
package app.tallelor.kit.libraries.spotify.models

data class SpotifyRestriction(val reason: String) {
    companion object {
        const val MARKET = "market"
        const val PRODUCT = "product"
        const val EXPLICIT = "explicit"
    }
}
