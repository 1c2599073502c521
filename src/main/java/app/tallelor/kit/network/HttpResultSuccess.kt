/*
 * Holds a successful HTTP result of type T together with the request and response times.
 */
package app.tallelor.kit.network

import app.tallelor.kit.audioEngine.Time

data class HttpResultSuccess<T>(
    val result: T,
    val requestTime: Time,
    val responseTime: Time,
) : HttpResult<T>
