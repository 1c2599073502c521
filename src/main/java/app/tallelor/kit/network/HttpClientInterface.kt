/*
 * Contract for an HTTP client: request decodes a response into the type described by typeInfo and
 * wraps it in HttpResult, and download writes a body to a stream.
 */
package app.tallelor.kit.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo
import java.io.OutputStream

interface HttpClientInterface {
    suspend fun <R> request(
        url: String,
        method: HttpMethod,
        typeInfo: TypeInfo,
        attempts: Int = 1,
        block: (HttpRequestBuilder.() -> Unit)? = null
    ): HttpResult<R>

    suspend fun download(url: String, output: OutputStream): Long
}
