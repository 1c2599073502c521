/*
 * Maps a response status onto a small set of codes. The negative codes never match a real HTTP
 * status, so fromHttpResponse can only return 400, 408 or 500 entries, or null.
 */
package app.tallelor.kit.network

import io.ktor.client.statement.HttpResponse

/**
 * The outcome of an HTTP call: an HTTP status, or a negative code for failures without one.
 */
enum class HttpResponseCode(val code: Int) {
    BadRequest(400),
    RequestTimeout(408),
    InternalServerError(500),
    ConnectTimeout(-1),
    SocketTimeout(-2),
    Unknown(-3);

    /**
     * Both checks are plain range tests on code: BadRequest and RequestTimeout are client errors,
     * InternalServerError is a server error, and the negative codes are neither.
     */
    fun isClientError() = code in 400..499
    fun isServerError() = code in 500..599

    companion object {
        /** Null when the response's status has no entry here. */
        fun fromHttpResponse(response: HttpResponse): HttpResponseCode? =
            values().firstOrNull { it.code == response.status.value }
    }
}
