/*
 * Holds an OAuth token response, with Gson mapping the snake_case JSON keys to fields. expiryTime
 * has no JSON name, and toString serializes the whole object as JSON.
 */
package app.tallelor.ui.libraries

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class SpotifyAuthToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("token_type") val tokenType: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("refresh_token") val refreshToken: String,
    val scope: String,
    var expiryTime: Long
) {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
