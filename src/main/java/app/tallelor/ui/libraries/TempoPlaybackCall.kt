/*
 * Runs a named JavaScript call on the web interface with the given arguments and a 5000 ms
 * timeout. The function suspends until the call completes and returns its result. A failed call is
 * also sent to reportError.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun StreamingServiceJavascriptBridge.tempoPlaybackCall(
	scope: CoroutineScope,
	function: String,
	args: Array<out Any?>,
	resultParser: ((String) -> Any?)?
): JSCallResult<Unit> {
	val deferred = CompletableDeferred<JSCallResult<Unit>>()
	val builder = webInterface.buildCall<Unit>(function)
		.params(*args)
		.timeout(5000L)
	// Without a parser, or when the parsed call yields nothing, run a plain Unit call
	val result = resultParser?.let { parser -> builder.execute(this) { parser(it) } }
		?: builder.execute(this, Unit::class)
	// Reporting runs in its own coroutine on scope, so a failure still completes the deferred
	// without waiting for the report.
	val handled = result.onFailure { status ->
		scope.launch {
			reportError("$function failed with: $status")
		}
	}
	handled.onComplete {
		deferred.complete(handled)
	}
	return deferred.await()
}
