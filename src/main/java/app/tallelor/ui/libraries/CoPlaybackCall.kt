/*
 * Builds a call to a named function on the bridge's web interface, executes it, and suspends until
 * a failure or completion callback settles a deferred result, reporting any failure through the
 * bridge before that result is returned.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.util.withMain
import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

internal suspend inline fun <reified T : Any> app.tallelor.ui.libraries.StreamingServiceJavascriptBridge.coPlaybackCall(
    function: String,
    args: Array<Any?>,
    noinline resultParser: ((String) -> T)? = null,
): JSCallResult<T> = withMain {
    val deferredResult = CompletableDeferred<JSCallResult<T>>()

    // The arguments are spread as varargs, and the call has a 5000 ms timeout.
    val callBuilder =
        webInterface.buildCall<T>(function)
            .params(*args)
            .timeout(5000L)

    // Without a parser, or when the parser-based call yields nothing, the call is typed by T instead
    val result =
        (resultParser?.let { parser ->
            callBuilder.execute(this@coPlaybackCall) { parser(it) }
        } ?: callBuilder.execute(this@coPlaybackCall, T::class))

    result.onFailure {
        launch { reportError("$function failed with: $it") }
        deferredResult.complete(result)
    }
    result.onComplete { deferredResult.complete(result) }

    // Suspends until a callback completes the deferred; any later complete call on it is ignored.
    deferredResult.await()
}
