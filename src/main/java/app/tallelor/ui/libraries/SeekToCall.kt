package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/** Runs the seek call on the web interface with a 5 second timeout and waits for its result. */
internal class SeekToCall(
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String,
    private val args: Array<Any?>,
    private val resultParser: ((String) -> Any?)?,
) {
    suspend fun run(scope: CoroutineScope): JSCallResult<Unit> {
        val deferred = CompletableDeferred<JSCallResult<Unit>>()
        // Timeout is 5000 ms; args are spread into separate call parameters.
        val builder = bridge.webInterface.buildCall<Unit>(function).params(*args)
            .timeout(5000L)
        // The call itself runs in the bridge's scope; failures are reported from the caller's scope.
        val parsedCall = resultParser
            ?.let { builder.execute(bridge, SeekToResultParser(it)) }
        // With no parser, the reply is executed as Unit.
        val result = (parsedCall
            ?: builder.execute(bridge, Unit::class))
            .onFailure(SeekToFailureLauncher(scope, bridge, function))
        // The deferred receives this result object, not the callback's value.
        result.onComplete(SeekToCompletion(deferred, result))
        // Suspends until the completion callback runs.
        return deferred.await()
    }
}
