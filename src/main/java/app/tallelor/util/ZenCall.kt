/*
 * Builds a Zendesk callback that passes a result to the given handler, or on error logs the reason
 * and completes the receiving deferred with null so its awaiter resumes.
 */
package app.tallelor.util

import app.tallelor.kit.util.ALog

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

import kotlinx.coroutines.CompletableDeferred

/**
 * Wraps a success handler as a Zendesk callback for a lookup that completes this deferred. A
 * failed lookup completes it with null, so the awaiting side goes on as if nothing was found.
 */
fun <T> CompletableDeferred<*>.zencall(onSuccess: (T) -> Unit): ZendeskCallback<T> {
    val deferred = this
    val success = onSuccess
    return object : ZendeskCallback<T>() {
        override fun onSuccess(result: T) = success(result)

        override fun onError(error: ErrorResponse?) {
            ALog.e(deferred, "zendesk call failed: ${error?.reason}")
            // The receiver is star-projected, so it must be cast before null can be passed to
            // complete.
            @Suppress("UNCHECKED_CAST")
            (deferred as CompletableDeferred<Any?>).complete(null)
        }
    }
}
