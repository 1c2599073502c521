/*
 * Builds a call to a named JavaScript function with the given arguments and a 5000 ms timeout,
 * runs it through the bridge and suspends on a deferred that ResetCompletion completes with the
 * result. Any parser is wrapped in ResetParserAdapter, and failure reasons go to
 * ResetFailureHandler.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class ResetPlayerCall(
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String,
    private val args: Array<Any>,
    private val resultParser: ((String) -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope): JSCallResult<Unit> {
        val deferred = CompletableDeferred<JSCallResult<Unit>>()
        val call = bridge.webInterface.buildCall(function).params(*args).timeout(5000)

        val result = (resultParser?.let {
            call.execute(bridge, ResetParserAdapter(it))
        } ?: run {
            call.execute(bridge, Unit::class)
        })
            .onFailure(ResetFailureHandler(scope, bridge, function))
        result.onComplete(ResetCompletion(deferred, result))

        return deferred.await()
    }
}
