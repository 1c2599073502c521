/*
 * Holds a decoded token and exposes its claims lazily. A missing or wrongly typed claim falls back
 * to a zero time, an empty string or null instead of throwing.
 */
package app.tallelor.kit.util

import app.tallelor.kit.audioEngine.Time

import com.google.gson.JsonObject

data class JWT(
    val header: JWTHeader,
    val payload: JsonObject,
    val signature: String,
    val original: String
) {

    val isAnonymous by lazy {
        payload["ano"].let { it != null && it.isJsonPrimitive && it.asJsonPrimitive.isBoolean && it.asBoolean }
    }

    // Claim values are in seconds
    val expiration by lazy {
        try {
            // Seconds times 1,000,000 gives microseconds, e.g. exp 1700 becomes Time(1700000000).
            // Any failure, including an absent claim, yields Time(0).
            Time(payload["exp"].asNumber.toLong() * 1000000L)
        } catch (ignored: Throwable) {
            Time(0L)
        }
    }

    val created by lazy {
        try {
            Time(payload["iat"].asNumber.toLong() * 1000000L)
        } catch (ignored: Throwable) {
            Time(0L)
        }
    }

    val issuer by lazy {
        try {
            payload["iss"].asString
        } catch (ignored: Throwable) {
            ""
        }
    }

    val userID by lazy {
        try {
            payload["sub"].asString
        } catch (ignored: Throwable) {
            ""
        }
    }

    val provider by lazy {
        try {
            payload["src"].asString
        } catch (ignored: Throwable) {
            null
        }
    }

    val productType by lazy {
        try {
            payload["typ"].asString
        } catch (ignored: Throwable) {
            null
        }
    }

    val isExpired
        /**
         * The current time is converted from milliseconds to microseconds to match. A token whose
         * exp failed to parse has Time(0) and so reads as expired.
         */
        inline get() = expiration < Time(System.currentTimeMillis() * 1000L)
}
