/*
 * Holds the state of one pending JavaScript call. onResult runs on the main dispatcher, parses a
 * success string or stores an error string, and then fires whichever handler is registered. A
 * handler added after the outcome is known fires at once. cancel resolves the call as a failure
 * and then sets a flag that makes later results ignored.
 */
package app.tallelor.kit.web

import android.util.Log
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.ALog
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JSCallResultImpl<T: Any>(
    override val originalRequest: String,
    override val timeout: Time,
    val parser: (String) -> T
) : JSCallResult<T> {
    companion object {
        /**
         * Error text used when a parse exception has no message.
         */
        const val UNKNOWN_ERROR = "unknown:An unknown error occurred"
    }

    /**
     * Because this is lateinit, reading requestID before it is assigned throws.
     */
    private lateinit var _requestID: UUID
    override var requestID: UUID
        get() = _requestID
        set(value) { _requestID = value }

    /**
     * onResult sets at most one of result and error, and only once.
     */
    @Volatile private var result: T? = null

    @Volatile private var error: String? = null

    /**
     * Set only after cancel has delivered its failure, so later onResult calls return quietly.
     */
    @Volatile var cancelled: Boolean = false
        private set

    @Volatile private var successHandler: ((T) -> Unit)? = null
    @Volatile private var failureHandler: ((String) -> Unit)? = null

    override fun onComplete(callable: (T) -> Unit): JSCallResult<T> {
        // The handler is stored and the result read under onResult's lock, so a result set earlier
        // or later reaches it exactly once.
        synchronized(this) { successHandler = callable; result }?.let(callable)
        return this
    }

    override fun onFailure(callable: (String) -> Unit): JSCallResult<T> {
        synchronized(this) { failureHandler = callable; error }?.let(callable)
        return this
    }

    /**
     * If the call already resolved, onResult returns early and only the flag is set. A null reason
     * becomes "task cancelled".
     */
    override suspend fun cancel(reason: String?) = withContext(Dispatchers.Main) {
        if (cancelled)
            return@withContext

        onResult(reason ?: "task cancelled", false)

        cancelled = true
    }

    @Throws(JSCallResultAlreadyResolvedException::class)
    suspend fun onResult(result: String, isSuccess: Boolean): Unit = withContext(Dispatchers.Main) {
        // A quick check without the lock. The locked re-check below throws instead if another
        // caller resolved the call in between.
        if (cancelled || this@JSCallResultImpl.result != null || error != null)
            return@withContext

        val (successCallback, failureCallback) = synchronized(this@JSCallResultImpl) {
            if (this@JSCallResultImpl.result != null || error != null) {
                throw JSCallResultAlreadyResolvedException()
            }

            if (isSuccess) {
                try {
                    // A parser exception turns the success into an error, so the failure handler
                    // fires instead.
                    this@JSCallResultImpl.result = parser(result)
                } catch (e: Exception) {
                    error = e.message ?: UNKNOWN_ERROR
                    val tag = this::class.java.canonicalName ?: this::class.java.simpleName
                    ALog.println(Log.ERROR, tag, "Failed to parse result\n${Log.getStackTraceString(e)}")
                }
            } else {
                error = result
            }
            // the handlers are taken under the lock, so one added meanwhile is not invoked here too
            successHandler to failureHandler
        }

        // handlers are invoked outside the lock
        val currentResult = this@JSCallResultImpl.result
        // At most one of these is non-null, so at most one handler runs.
        val currentError = error
        if (currentResult != null) {
            successCallback?.invoke(currentResult)
        } else if (currentError != null) {
            failureCallback?.invoke(currentError)
        }
    }
}
