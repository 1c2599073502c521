/*
 * Failure handler that launches a coroutine in the given scope, which reports the function name
 * and the failure message through the bridge.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LogOutFailureHandler(
    private val scope: CoroutineScope,
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String,
) : (String) -> Unit {
    override fun invoke(it: String) {
        scope.launch { bridge.reportError("$function failed with: $it") }
    }
}
