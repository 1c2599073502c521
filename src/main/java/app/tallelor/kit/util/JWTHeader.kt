/*
 * Header fields of a token, as read by JWTUtil.decode.
 */
package app.tallelor.kit.util

data class JWTHeader(
    val alg: String,
    val typ: String,
    val kid: String
)
