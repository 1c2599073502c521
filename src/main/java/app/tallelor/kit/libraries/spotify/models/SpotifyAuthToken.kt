/*
 * Models an auth token whose JSON keys map to fields through Gson's SerializedName annotations.
 * processNewAuthToken turns the expires_in seconds of a successful response into an absolute
 * expiry Time, counted from when the response arrived. toString and summarize then render that
 * expiry for logging. The fields are mutable because the expiry is written onto the parsed result
 * after deserialization.
 */
package app.tallelor.kit.libraries.spotify.models

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.network.HttpResultSuccess
import app.tallelor.kit.util.ALog
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class SpotifyAuthToken(
    @SerializedName("access_token") var accessToken: String,
    @SerializedName("token_type") var tokenType: String,
    @SerializedName("expires_in") var expiresIn: Int,
    @SerializedName("refresh_token") var refreshToken: String,
    var scope: String,
    @SerializedName("expire_time") var expiryTime: Time,
) {
    override fun toString(): String {
        return "SpotifyAuthToken(expires: ${expiryTime.toStringFormat()}, access: $accessToken)"
    }

    fun summarize(): String {
        // Time holds microseconds, so dividing by 1000 gives the milliseconds Date expects; for
        // example, 1,700,000,000,000,000 µs becomes 1,700,000,000,000 ms.
        val date = Date((expiryTime.microseconds / 1000.0).toLong())
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS zzz", Locale.getDefault())
        val format = dateFormat.format(date)
        // A token longer than 20 characters shows only its first 10 and last 10 characters around
        // "...". For example, a 30-character token keeps indexes 0–9 and 20–29, while a token of
        // 20 characters or fewer is shown whole.
        val token = if (accessToken.length > 20) {
            accessToken.substring(startIndex = 0, endIndex = 10) + "..." +
                accessToken.substring(startIndex = accessToken.length - 10, endIndex = accessToken.length)
        } else { accessToken } ?: accessToken
        return "token $token\nexpires $format"
    }

    companion object {
        fun processNewAuthToken(response: HttpResultSuccess<SpotifyAuthToken>): SpotifyAuthToken {
            // Expiry is the response time plus expiresIn converted to microseconds, so expires_in
            // 3600 adds 3,600,000,000 µs. The 1_000_000L literal makes the product a Long.
            response.result.expiryTime =
                Time(response.responseTime.microseconds + Time(response.result.expiresIn * 1_000_000L).microseconds)

            // Logs the current, response and expiry times along with only the token's first 10
            // characters.
            ALog.println(
                3,
                SpotifyAuthToken::class.java.canonicalName ?: SpotifyAuthToken::class.java.simpleName,
                "New Access Token\n" +
                    "         Now: ${Date((Time(System.currentTimeMillis() * 1000).microseconds / 1000.0).toLong())}\n" +
                    "    Response: ${Date((response.responseTime.microseconds / 1000.0).toLong())}\n" +
                    "      Expiry: ${Date((response.result.expiryTime.microseconds / 1000.0).toLong())}\n" +
                    "\t   Token: ${response.result.accessToken.take(10)}...",
            )

            // Returns the same result object that was changed above, not a copy.
            return response.result
        }
    }
}
