package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs [functionName] on the bridge's web interface with a 5 second timeout,
 * waits for it to finish and reports a failure through the bridge.
 * @param resultParser parses the raw result; when absent or when it yields no result the call is executed as [Unit]
 */
internal suspend fun CoroutineScope.playCoPlaybackCall(
    bridge: StreamingServiceJavascriptBridge,
    functionName: String,
    args: Array<out Any?>,
    resultParser: ((String) -> Unit)?
): JSCallResult<Unit> {

    val jsCallResult = CompletableDeferred<JSCallResult<Unit>>()

    var call = bridge.webInterface.buildCall<Unit>(functionName).let {
        it.params(*args).timeout(5000L)
    }

    // The bridge doubles as the execution scope. If it is not a CoroutineScope, the cast throws
    // ClassCastException here.
    val result = (if (resultParser != null)
        call.execute(bridge as CoroutineScope) { resultParser(it) }
    else
        null) ?: call.execute(bridge as CoroutineScope, Unit::class)

    val handled = result
            .onFailure {
                // A separate coroutine in the receiver scope, so onFailure does not wait for
                // reportError to finish.
                launch {
                    bridge.reportError("$functionName failed with: $it")
                }
            }
    handled.onComplete {
        // bubble up to the caller
        jsCallResult.complete(handled)
    }

    // Suspends until onComplete fires, the only place that completes the deferred.
    return jsCallResult.await()
}
