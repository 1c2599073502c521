/*
 * Reified shortcuts for each HTTP verb over HttpClientInterface.request. Each inline function
 * captures R's TypeInfo at the call site with typeInfo<R>(), which a plain generic call cannot do
 * because of type erasure. Each then passes url, attempts and the optional builder block on
 * unchanged, so retry and request configuration come entirely from the request implementation. The
 * JvmName annotation fixes the class name that Java callers see.
 */
@file:JvmName("HttpClientKt")

package app.tallelor.kit.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

/**
 * block is noinline because it is handed on to request as a value rather than called here; for
 * example get<Map<String, Endpoint>>(url, attempts = 3) becomes request(url, Get, typeInfo of that
 * map, 3, null).
 */
suspend inline fun <reified R> HttpClientInterface.get(
    url: String,
    attempts: Int = 1,
    noinline block: (HttpRequestBuilder.() -> Unit)? = null
) = request<R>(
    url,
    HttpMethod.Get,
    typeInfo<R>(),
    attempts,
    block
)

suspend inline fun <reified R> HttpClientInterface.post(
    url: String,
    attempts: Int = 1,
    noinline block: (HttpRequestBuilder.() -> Unit)? = null
) = request<R>(
    url,
    HttpMethod.Post,
    typeInfo<R>(),
    attempts,
    block
)

suspend inline fun <reified R> HttpClientInterface.put(
    url: String,
    attempts: Int = 1,
    noinline block: (HttpRequestBuilder.() -> Unit)? = null
) = request<R>(
    url,
    HttpMethod.Put,
    typeInfo<R>(),
    attempts,
    block
)

suspend inline fun <reified R> HttpClientInterface.patch(
    url: String,
    attempts: Int = 1,
    noinline block: (HttpRequestBuilder.() -> Unit)? = null
) = request<R>(
    url,
    HttpMethod.Patch,
    typeInfo<R>(),
    attempts,
    block
)

suspend inline fun <reified R> HttpClientInterface.delete(
    url: String,
    attempts: Int = 1,
    noinline block: (HttpRequestBuilder.() -> Unit)? = null
) = request<R>(
    url,
    HttpMethod.Delete,
    typeInfo<R>(),
    attempts,
    block
)

suspend inline fun <reified R> HttpClientInterface.head(
    url: String,
    attempts: Int = 1,
    noinline block: (HttpRequestBuilder.() -> Unit)? = null
) = request<R>(
    url,
    HttpMethod.Head,
    typeInfo<R>(),
    attempts,
    block
)

suspend inline fun <reified R> HttpClientInterface.options(
    url: String,
    attempts: Int = 1,
    noinline block: (HttpRequestBuilder.() -> Unit)? = null
) = request<R>(
    url,
    HttpMethod.Options,
    typeInfo<R>(),
    attempts,
    block
)
