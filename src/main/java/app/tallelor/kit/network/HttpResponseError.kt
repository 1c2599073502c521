/*
 * Exception that wraps a failed result's response code and cause.
 */
package app.tallelor.kit.network

class HttpResponseError(val code: HttpResponseCode, val error: Exception?) : Exception(
    "($code) ${error?.message ?: "Unknown Error"}",
    error
)
