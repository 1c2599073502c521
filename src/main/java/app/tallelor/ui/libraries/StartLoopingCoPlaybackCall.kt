package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.startLoopingCoPlaybackCall(
    bridge: StreamingServiceJavascriptBridge,
    function: String,
    args: Array<Any?>,
    resultParser: ((String) -> Unit)?
): JSCallResult<Unit> {
    val completion = CompletableDeferred<JSCallResult<Unit>>()
    val result = bridge.webInterface
        .buildCall(function)
        .params(*args)
        .timeout(5000)
        .run {
            // The call runs in the bridge's scope; without a parser, or if it yields nothing, the plain Unit call is used
            with(bridge) {
                (if (resultParser != null) execute { resultParser(it) } else null)
                    ?: execute<Unit>()
            }
        }
        .onFailure {
            // Reported in a separate coroutine of the receiver scope, so reporting never delays or
            // changes the returned result.
            launch {
                bridge.reportError("$function failed with: $it")
            }
        }
    // Suspends until the call completes, then returns that same result, failures included.
    result.onComplete { completion.complete(result) }
    return completion.await()
}
