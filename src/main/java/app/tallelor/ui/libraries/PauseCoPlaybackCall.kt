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
internal suspend fun CoroutineScope.pauseCoPlaybackCall(
    bridge: StreamingServiceJavascriptBridge,
    functionName: String,
    args: Array<out Any?>,
    resultParser: ((String) -> Unit)?
): JSCallResult<Unit> {

    val jsCallResult = CompletableDeferred<JSCallResult<Unit>>()

    var call = bridge.webInterface.buildCall<Unit>(functionName).let {
        it.params(*args).timeout(5000L)
    }

    // Both executions run in the bridge's scope. A bridge that is not a CoroutineScope makes the
    // cast throw ClassCastException.
    val result = (if (resultParser != null)
        call.execute(bridge as CoroutineScope) { resultParser(it) }
    else
        null) ?: call.execute(bridge as CoroutineScope, Unit::class)

    val handled = result
        .onFailure {
            // Launched in the receiver scope as a separate coroutine, so reporting never delays
            // the onFailure handler.
            launch {
                bridge.reportError("$functionName failed with: $it")
            }
        }
    handled.onComplete {
        // bubble up to the caller
        jsCallResult.complete(handled)
    }

    // Returns only after onComplete has completed the deferred with the handled result.
    return jsCallResult.await()
}
