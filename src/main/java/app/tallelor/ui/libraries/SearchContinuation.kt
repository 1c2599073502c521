/*
 * Holds the continuation state for the bridge's suspending search call; when resumed, it stores
 * the outcome and calls search again with itself as the continuation.
 */
package app.tallelor.ui.libraries

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SearchContinuation(
    private val bridge: StreamingServiceJavascriptBridge,
    completion: Continuation<Any?>?
) :
    ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // flags the next search call as a resumption of this continuation
        label = label or Int.MIN_VALUE
        val value = bridge.search(null, null, this)
        // Whether search suspends again or returns a value, that value goes back unchanged to
        // whoever called invokeSuspend.
        if (value === COROUTINE_SUSPENDED) {
            return value
        }
        return value
    }
}
