/*
 * Acts as a failure callback that sends a named function's error message to the bridge.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlaybackFailureLogger(
    private val scope: CoroutineScope,
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String
): (String) -> Unit {
    override fun invoke(it: String) {
        // Launches rather than waits, so invoke returns before the report is sent.
        scope.launch {
            bridge.reportError(
                function + " failed with: " + it
            )
        }
    }
}
