/*
 * Describes the outcome of a JavaScript call, delivered through completion and failure callbacks
 * that chain by returning the same object. suspend() turns those callbacks into a Result for
 * coroutine callers. The companion supplies results that are already settled: each invokes its
 * matching callback at once and ignores the other.
 */
package app.tallelor.kit.web

import app.tallelor.kit.audioEngine.Time
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

interface JSCallResult<T> {
    val requestID: UUID
    val originalRequest: String
    val timeout: Time

    fun onComplete(callable: (T) -> Unit): JSCallResult<T>
    fun onFailure(callable: (String) -> Unit): JSCallResult<T>

    suspend fun cancel(reason: String?)

    /**
     * Both handlers resume the same continuation, so an implementation must fire at most one of
     * them, since a second resume throws.
     */
    suspend fun suspend(): Result<T> = suspendCoroutine {
        onComplete { result -> it.resume(Result.success(result)) }
            .onFailure { error -> it.resume(Result.failure(WebInterfaceRequestFailedException(error))) }
    }

    companion object {
        fun <T : Any> success(result: T) = object : JSCallResult<T> {
            // Settled results carry an empty request, a fresh random id and a zero timeout.
            override val originalRequest: String = ""
            override val requestID: UUID = UUID.randomUUID()
            override val timeout: Time = Time(0L)

            override fun onComplete(callable: (T) -> Unit): JSCallResult<T> {
                callable(result)
                return this
            }

            override fun onFailure(callable: (String) -> Unit) = this
            
            override suspend fun cancel(reason: String?) {}
        }

        fun <T : Any> failure(error: String) = object : JSCallResult<T> {
            override val originalRequest: String = ""
            override val requestID: UUID = UUID.randomUUID()
            override val timeout: Time = Time(0L)

            override fun onComplete(callable: (T) -> Unit) = this

            override fun onFailure(callable: (String) -> Unit): JSCallResult<T> {
                callable(error)
                return this
            }
            
            override suspend fun cancel(reason: String?) {}
        }
    }
}
