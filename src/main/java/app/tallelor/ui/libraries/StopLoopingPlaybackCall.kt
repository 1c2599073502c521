/*
 * Sends a named JavaScript call with the given arguments through the bridge's web interface with a
 * 5000 ms timeout. It suspends until the call completes, then returns its result. Failures are
 * also passed to reportError.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.execute
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun StreamingServiceJavascriptBridge.stopLoopingPlaybackCall(
	scope: CoroutineScope,
	function: String,
	args: Array<out Any?>,
	resultParser: ((String) -> Any?)?
): JSCallResult<Unit> {
	val deferred = CompletableDeferred<JSCallResult<Unit>>()
	val builder =
		webInterface.buildCall<Unit>(function)
			.params(*args)
			.timeout(5000L)
	// Without a parser, or when the parsed call yields nothing, run a plain Unit call
	val result =
		resultParser?.let { parser -> builder.execute(this) { parser(it) } }
			?: builder.execute(this, Unit::class)
	// The report is launched on the caller's scope, so sending it does not hold up completing the
	// deferred result.
	val handled = result.onFailure { status ->
		scope.launch {
			reportError("$function failed with: $status")
		}
	}
	handled.onComplete { deferred.complete(handled) }
	return deferred.await()
}
