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
internal suspend fun CoroutineScope.logOutCoPlaybackCall(
    bridge: StreamingServiceJavascriptBridge,
    functionName: String,
    args: Array<out Any?>,
    resultParser: ((String) -> Unit)?
): JSCallResult<Unit> {

    val jsCallResult = CompletableDeferred<JSCallResult<Unit>>()

    var call = bridge.webInterface.buildCall<Unit>(functionName).let {
        it.params(*args).timeout(5000L)
    }

    // The bridge must itself be a CoroutineScope, or the cast throws ClassCastException before any
    // call runs.
    val result = (if (resultParser != null)
        call.execute(bridge as CoroutineScope) { resultParser(it) }
    else
        null) ?: call.execute(bridge as CoroutineScope, Unit::class)

    val handled = result.onFailure {
        // The report runs in its own coroutine in the receiver scope, so onFailure returns without
        // waiting for it.
        launch {
            bridge.reportError("$functionName failed with: $it")
        }
    }
    handled.onComplete {
        // bubble up to the caller
        jsCallResult.complete(handled)
    }

    // Suspends until onComplete fires, which is the only place the deferred is completed.
    return jsCallResult.await()
}
