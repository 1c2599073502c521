/*
 * Resumes a suspended getTrackData call on the bridge. Each resume stores the result and calls
 * getTrackData again, with itself as the continuation.
 */
package app.tallelor.ui.libraries

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

private class GetTrackDataContinuation(
    private val bridge: StreamingServiceJavascriptBridge,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Step counter of the pending call. Its sign bit is set on every resume.
     */
    var label = 0
    /**
     * Last Result passed to invokeSuspend.
     */
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the continuation as resumed so the call picks up its saved state
        label = label or Int.MIN_VALUE
        val outcome = bridge.getTrackData(null, this)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return outcome
    }
}
