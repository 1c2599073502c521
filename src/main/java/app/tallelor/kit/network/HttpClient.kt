/*
 * Wraps a Ktor client so callers get a typed HttpResult instead of exceptions. request builds a
 * request from the shared headers, the JSON accept and content types and the global timeout, then
 * applies the caller's block and the preRequest hook. internalRequest runs it on the IO
 * dispatcher, calls postRequest and decodes the body through the given TypeInfo. Any exception is
 * mapped to an HttpResponseCode and retried until the attempts run out. download streams a body
 * into an OutputStream, and the companion holds encoding helpers.
 */
package app.tallelor.kit.network

import android.util.Log

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.ALog

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android
import io.ktor.client.engine.cio.CIO
import io.ktor.client.features.ClientRequestException
import io.ktor.client.features.HttpRequestTimeoutException
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.ResponseException
import io.ktor.client.features.json.GsonSerializer
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import io.ktor.network.sockets.ConnectTimeoutException
import io.ktor.network.sockets.SocketTimeoutException
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.jvm.javaio.copyTo

import java.io.OutputStream
import java.net.URLDecoder
import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class HttpClient : HttpClientInterface, AutoCloseable {
    companion object {
        /**
         * Global and mutable, and read each time request builds a request, so a change affects
         * later requests on every instance. One value is used for the connect, request and socket
         * timeouts.
         */
        public var REQUEST_TIMEOUT_MS: Long = 15_000

        fun create(engine: HttpClientEngineFactory<*>) = HttpClient(engine)
        fun create(engine: HttpClientEngine) = HttpClient(engine)

        /**
         * Uses the Android engine, while the no-argument constructor falls back to CIO.
         */
        fun createDefault() = HttpClient(Android)

        /**
         * For query parameters and url fragments
         */
        fun encodeUriComponent(component: String) = URLEncoder.encode(component, "utf-8")

        /**
         * For query parameters and url fragments
         */
        fun decodeUriComponent(component: String) = URLDecoder.decode(component, "utf-8")

        /**
         * For query parameters and url fragments,
         * [data] is a collection of [key, value] tuples
         */
        fun encodeQueryData(vararg data: Pair<String, String>): String =
            data.joinToString("&") {
                // URLEncoder applies form encoding, so a space becomes "+": ("q", "a b") gives
                // "q=a+b", and pairs are joined with "&".
                URLEncoder.encode(it.first, "utf-8") + "=" +
                URLEncoder.encode(it.second, "utf-8")
            }

        /**
         * Keys and values are form-encoded, so "&" or "=" inside them keeps the pairs intact.
         */
        fun encodeFormData(vararg data: Pair<String, String>): String =
            data.joinToString("&") {
                URLEncoder.encode(it.first, "utf-8") + "=" +
                URLEncoder.encode(it.second, "utf-8")
            }

        /**
         * Joins with single spaces, so scopes("read", "write") gives "read write".
         */
        fun scopes(vararg scopes: String) = scopes.joinToString(" ")

    }

    /**
     * Property initializers run before a secondary constructor's body, so
     * engineInitializationBlock is already set when it is used here.
     */
    constructor(engine: HttpClientEngine) {
        ktorClient = io.ktor.client.HttpClient(engine, engineInitializationBlock)
    }
    constructor(engineFactory: HttpClientEngineFactory<*> = CIO) {
        ktorClient = io.ktor.client.HttpClient(engineFactory, engineInitializationBlock)
    }

    /**
     * HttpTimeout is installed so that the per-request timeout block in request takes effect.
     */
    private val engineInitializationBlock: HttpClientConfig<*>.() -> Unit = {
        followRedirects = true
        developmentMode = false
        install(JsonFeature) {
            // Lenient Gson accepts loosely formed JSON, and with HTML escaping off, characters
            // such as "<" are written as they are.
            serializer = GsonSerializer {
                disableHtmlEscaping()
                setLenient()
            }
        }
        install(HttpTimeout)
    }


    protected val ktorClient: io.ktor.client.HttpClient

    protected var defaultContentType: ContentType = ContentType.Application.Json
    protected var defaultAccept: ContentType = ContentType.Application.Json

    /**
     * Keeps insertion order and is read again on every request, so later edits apply to the
     * requests that follow.
     */
    val headerCollection: MutableMap<String, String> = LinkedHashMap()

    /**
     * Uses append, so if the caller's block adds the same header again, the request carries both
     * values.
     */
    protected open fun HttpRequestBuilder.injectBaseHeaders() {
        if (headerCollection.isEmpty()) return
        headerCollection.forEach {
            headers.append(it.key, it.value)
        }
    }

    /**
     * Runs after the caller's block, so it sees the final request. It runs once per request call,
     * while postRequest runs on every attempt that gets a response.
     */
    protected open fun preRequest(request: HttpRequestBuilder) {}
    protected open fun postRequest(response: HttpResponse) {}

    /**
     * For query parameters
     */
    fun HttpRequestBuilder.setQueryParams(vararg params: Pair<String, Any>)  {
        // Each pair becomes its own parameter, so a repeated key is sent more than once.
        params.forEach {
            parameter(it.first, it.second)
        }
    }
    /**
     * For query parameters
     */
    fun HttpRequestBuilder.setQueryParams(params: Collection<Pair<String, Any>>)  {
        params.forEach {
            parameter(it.first, it.second)
        }
    }
    /**
     * For query parameters
     */
    fun HttpRequestBuilder.setQueryParams(params: Map<String, Any>)  {
        params.forEach {
            parameter(it.key, it.value)
        }
    }

    override suspend fun <R> request(
        url: String,
        method: HttpMethod,
        typeInfo: TypeInfo,
        attempts: Int,
        block: (HttpRequestBuilder.() -> Unit)?
    ): HttpResult<R> {
        // The defaults are set first so that the caller's block, invoked after this, can replace
        // the URL, method, content type or timeouts.
        val execution = HttpRequestBuilder().apply {
            url(url)
            this.method = method
            injectBaseHeaders()
            accept(defaultAccept)
            contentType(defaultContentType)

            timeout {
                connectTimeoutMillis = REQUEST_TIMEOUT_MS
                requestTimeoutMillis = REQUEST_TIMEOUT_MS
                socketTimeoutMillis = REQUEST_TIMEOUT_MS
            }
        }
        block?.invoke(execution)
        preRequest(execution)

        // The same statement is executed again on every retry, so each attempt sends an identical
        // request.
        val statement = HttpStatement(execution, ktorClient)
        val result = internalRequest<R>(statement, typeInfo, attempts)

        // Only the final failure is logged here with its stack trace; each failed attempt also
        // gets a shorter warning in handleHttpErrorAndReattempt.
        if(result is HttpResultFailure) {
            val code = result.code
            val error = result.error
            val errorTag = when {
                code == HttpResponseCode.RequestTimeout -> "Request Timeout"
                code == HttpResponseCode.ConnectTimeout -> "Connection Timeout"
                code == HttpResponseCode.SocketTimeout -> "Socket Timeout"
                code.isClientError() -> "Client Error"
                code.isServerError() -> "Server Error"
                else -> "Unknown Error"
            }

            ALog.println(
                Log.WARN,
                HttpClient::class.java.canonicalName ?: "HttpClient",
                "$errorTag (${code.code})\n${Log.getStackTraceString(error)}"
            )
        }

        return result
    }

    private suspend inline fun <R> handleHttpErrorAndReattempt(
        code: HttpResponseCode,
        throwable: Exception,
        statement: HttpStatement,
        typeInfo: TypeInfo,
        attemptsLeft: Int) : HttpResult<R>
    {
        ALog.println(Log.WARN, javaClass.canonicalName ?: javaClass.simpleName, "Failed ($code): $throwable")

        // attemptsLeft counts the total tries, including this one. With 3, the tries run at 3, 2
        // and 1, and the third failure is returned. Zero or a negative value still allows exactly
        // one try. Retries follow at once, with no delay.
        return if (attemptsLeft > 1)
            internalRequest(statement, typeInfo, attemptsLeft - 1)
        else
            HttpResultFailure(code, throwable)
    }

    private suspend fun <R> internalRequest(
        statement: HttpStatement,
        typeInfo: TypeInfo,
        attemptsLeft: Int
    ): HttpResult<R> {
        return try {
            // Execution is moved to the IO dispatcher, so the caller's context is not blocked.
            val response: HttpResponse = withContext(Dispatchers.IO) {
                statement.execute()
            }

            postRequest(response)

            // The cast is unchecked, so typeInfo must describe R, or the mismatch only shows up
            // where the caller uses the body.
            @Suppress("UNCHECKED_CAST")
            val body = response.call.receive(typeInfo) as R

            HttpResultSuccess(
                body,
                Time(response.requestTime.timestamp * 1000L),
                Time(response.responseTime.timestamp * 1000L)
            )
        } catch (timeout: HttpRequestTimeoutException) {
            handleHttpErrorAndReattempt(
                HttpResponseCode.RequestTimeout,
                timeout,
                statement,
                typeInfo,
                attemptsLeft
            )
        } catch (timeout: ConnectTimeoutException) {
            handleHttpErrorAndReattempt(
                HttpResponseCode.ConnectTimeout,
                timeout,
                statement,
                typeInfo,
                attemptsLeft
            )
        } catch (timeout: SocketTimeoutException) {
            handleHttpErrorAndReattempt(
                HttpResponseCode.SocketTimeout,
                timeout,
                statement,
                typeInfo,
                attemptsLeft
            )
        } catch (cause: ClientRequestException) {
            // ClientRequestException is a ResponseException subclass, so it has to be caught
            // first. Client errors are retried like any other failure, and BadRequest is used when
            // no code can be mapped.
            val code = HttpResponseCode.fromHttpResponse(cause.response)
                ?: HttpResponseCode.BadRequest

            handleHttpErrorAndReattempt(code, cause, statement, typeInfo, attemptsLeft)
        } catch (cause: ResponseException) {
            // Covers the remaining response failures, falling back to InternalServerError when no
            // code can be mapped.
            val code = HttpResponseCode.fromHttpResponse(cause.response)
                ?: HttpResponseCode.InternalServerError

            handleHttpErrorAndReattempt(code, cause, statement, typeInfo, attemptsLeft)
        } catch (cause: Exception) {
            // Also catches errors thrown while decoding the body, since receive sits inside this
            // try, and reports them as Unknown.
            handleHttpErrorAndReattempt(
                HttpResponseCode.Unknown,
                cause,
                statement,
                typeInfo,
                attemptsLeft
            )
        }
    }

    /**
     * Bypasses the base headers, default content types, hooks, timeouts and retries. The value
     * returned is the byte count that copyTo reports.
     */
    override suspend fun download(url: String, output: OutputStream): Long {
        val execution = HttpRequestBuilder().apply {
            // The placeholder URL gives the builder a full base, and takeFrom then overwrites it
            // with the parts parsed from url.
            this.url("http", "localhost", 0, "/")
            method = HttpMethod.Get
            body = EmptyContent
            this.url.takeFrom(url)
        }

        val statement = HttpStatement(execution, ktorClient)

        return statement.execute { response ->
            response.content.copyTo(output)
        }
    }

    /**
     * Closes the underlying Ktor client, which makes this instance unusable for further requests.
     */
    override fun close() {
        ktorClient.close()
    }
}
