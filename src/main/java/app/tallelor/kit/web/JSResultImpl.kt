package app.tallelor.kit.web

import android.util.Log

import app.tallelor.kit.util.ALog

class JSResultImpl<T>(val requestId: String, val functionName: String, val parser: (String) -> T) : JSResult<T> {

    /**
     * JavaScript result callable that is called if function call was a success.
     */
    private lateinit var successHandler: (T) -> Unit

    /**
     * JavaScript result callable that is called if function call failed.
     */
    private var failureHandler: ((String) -> Unit)? = null

    /**
     * A cancelled result. Later results are discarded.
     */
    private var cancelled = false

    override fun onSuccess(callable: (T) -> Unit): JSResult<T> {
        successHandler = callable
        return this
    }

    override fun onFail(callable: (String) -> Unit): JSResult<T> {
        failureHandler = callable
        return this
    }

    /**
     * Executes the specific handler depending on the [isSuccess] parameter.
     */
    fun onResult(result: String, isSuccess: Boolean) {
        // After cancel, late results are dropped without calling either handler.
        if (cancelled) return

        if (isSuccess) {
            // Exceptions from the success handler are also caught here, as is a missing onSuccess
            // (lateinit access), and they are reported as failures.
            try {
                successHandler(parser(result))
            } catch (e: Exception) {
                ALog.e(this.javaClass.canonicalName, "Failed to parse result", e)
                // The parser function might fail, treat it as a failure and notify the caller
                failureHandler?.invoke(e.message ?: "unknown")
            }
        } else {
            failureHandler?.invoke(result)
        }
    }

    /**
     * The failure handler runs on every cancel call. A null reason becomes "task cancelled".
     */
    override fun cancel(reason: String?) {
        cancelled = true
        failureHandler?.invoke(reason ?: "task cancelled")
    }
}
