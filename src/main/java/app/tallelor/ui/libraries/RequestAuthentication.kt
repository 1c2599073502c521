/*
 * Turns the SpotifyAPI authentication result into a JSON string of its token fields, or returns
 * null when none comes back.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.spotify.SpotifyAPI

suspend fun requestAuthentication(spotifyApi: SpotifyAPI): String? {
    // expires_in is written as an unquoted number, while the other values are quoted.
    return spotifyApi.requestAuthentication()?.let {
        """
            {
            	"access_token": "${it.accessToken}",
            	"refresh_token": "${it.refreshToken}",
            	"token_type": "${it.tokenType}",
            	"expires_in": ${it.expiresIn},
            	"expire_time": "${it.expiryTime.toStringFormat()}"
            }
            """.trimIndent()
    }
}
