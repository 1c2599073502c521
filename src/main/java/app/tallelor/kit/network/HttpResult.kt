/*
 * Models a request outcome as success or failure and offers chaining helpers over it. success and
 * failure run their block only on the matching case and return the same instance, so calls can be
 * chained. transform, getOrThrow, getOrElse and toResult unwrap or convert the outcome, turning a
 * failure's code and exception into an HttpResponseError wherever an exception is needed.
 */
package app.tallelor.kit.network

sealed interface HttpResult<T>

/**
 * On success, transform keeps the request and response times. A failure holds no value of type T,
 * so it is cast to HttpResult<R> instead of being rebuilt.
 */
inline fun <T, R> HttpResult<T>.transform(block: (T) -> R): HttpResult<R> =
    if (this is HttpResultSuccess)
        HttpResultSuccess(block(result), requestTime, responseTime)
    else
        @Suppress("UNCHECKED_CAST") (this as HttpResultFailure<R>)

inline fun <T> HttpResult<T>.success(block: (HttpResultSuccess<T>) -> Unit): HttpResult<T> {
    if (this is HttpResultSuccess)
        block(this)
    return this
}

inline fun <T> HttpResult<T>.failure(block: (HttpResponseCode, Exception?) -> Unit): HttpResult<T> {
    if (this is HttpResultFailure)
        block(code, error)
    return this
}

inline fun <T> HttpResult<T>.failure(block: (HttpResponseError) -> Unit): HttpResult<T> {
    if (this is HttpResultFailure)
        block(HttpResponseError(code, error))
    return this
}

/**
 * Any implementation that is neither a success nor a failure throws an error with
 * HttpResponseCode.Unknown and no cause.
 */
inline fun <T> HttpResult<T>.getOrThrow(): T =
    when (this) {
        is HttpResultSuccess -> this.result
        is HttpResultFailure -> throw HttpResponseError(this.code, this.error)
        else -> throw HttpResponseError(HttpResponseCode.Unknown, null)
    }

inline fun <T> HttpResult<T>.getOrElse(onFailure: (HttpResponseCode, Exception?) -> T): T =
    when (this) {
        is HttpResultSuccess -> this.result
        is HttpResultFailure -> onFailure(this.code, this.error)
        else -> throw HttpResponseError(HttpResponseCode.Unknown, null)
    }

inline fun <T> HttpResult<T>.getOrElse(onFailure: (HttpResponseError) -> T): T =
    when (this) {
        is HttpResultSuccess -> this.result
        is HttpResultFailure -> onFailure(HttpResponseError(this.code, this.error))
        else -> throw HttpResponseError(HttpResponseCode.Unknown, null)
    }

inline fun <T> HttpResult<T>.toResult(): Result<T> =
    when (this) {
        is HttpResultSuccess -> Result.success(result)
        is HttpResultFailure -> Result.failure(HttpResponseError(code, this.error))
        else -> throw HttpResponseError(HttpResponseCode.Unknown, null)
    }

val <T> HttpResult<T>.result: T?
    get() = (this as? HttpResultSuccess<T>)?.result

val <T> HttpResult<T>.isSuccess
    get() = this is HttpResultSuccess<T>

val <T> HttpResult<T>.isFailure
    get() = this is HttpResultFailure<T>
