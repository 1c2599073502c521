/*
 * Computes message digests through MessageDigest. The string helpers hash the string's UTF-8
 * bytes, and an unknown algorithm name throws NoSuchAlgorithmException.
 */
package app.tallelor.kit.util

import java.security.MessageDigest

object Hasher {
    fun hash(type: String, data: ByteArray): ByteArray {
        return MessageDigest
            .getInstance(type)
            .digest(data)
    }

    fun sha256(data: String): ByteArray {
        return hash("SHA-256", data.toByteArray())
    }

    fun md5(data: String): ByteArray {
        return hash("MD5", data.toByteArray())
    }
}
