/*
 * Splits a token into three dot-separated parts and Base64-URL-decodes the first two as JSON for
 * the header and payload. The third part is kept as the raw signature string, and no signature
 * check is made.
 */
package app.tallelor.kit.util

import android.util.Base64

import com.google.gson.JsonParser

import java.nio.charset.Charset

@Suppress("unused")
internal object JWTUtil {

    fun decode(jwt: String?): JWT? {
        if (jwt == null) return null

        val parts = jwt.split('.').also {
            // Null comes back only for a null input, a wrong part count or an empty part. Bad
            // Base64, bad JSON or a missing header field throws instead.
            if (it.size != 3 || it.any { it.isEmpty() }) {
                return null
            }
        }

        val json = getJson(parts[0])
        val jsonObj = JsonParser.parseString(json).asJsonObject

        val header = JWTHeader(
            jsonObj["alg"].asString,
            jsonObj["typ"].asString,
            jsonObj["kid"].asString
        )

        val payload = JsonParser.parseString(getJson(parts[1])).asJsonObject

        val signature = parts[2]

        return JWT(header, payload, signature, jwt)
    }

    private fun getJson(strEncoded: String): String {
        val decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE)
        return String(decodedBytes, Charset.defaultCharset())
    }
}
