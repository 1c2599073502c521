/*
 * Runs a named JavaScript function through the bridge with the given arguments and a 5000 ms
 * timeout, then suspends until PlayCompletion completes a deferred with the call result. Failures
 * go to PlayFailureHandler on the given scope.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class PlayCall(
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String,
    private val args: Array<Any>,
    private val resultParser: ((String) -> Unit)?
) {
    suspend operator fun invoke(scope: CoroutineScope): JSCallResult<Unit> {
        val deferred = CompletableDeferred<JSCallResult<Unit>>()
        val call = bridge.webInterface.buildCall(function).params(*args).timeout(5000)

        // With a parser, the raw result text goes to it; without one, the result is read as Unit.
        val result = (resultParser?.let {
            call.execute(bridge, it)
        } ?: run {
            call.execute(bridge, Unit::class)
        })
            .onFailure(PlayFailureHandler(scope, bridge, function))
        result.onComplete(PlayCompletion(deferred, result))

        return deferred.await()
    }
}
