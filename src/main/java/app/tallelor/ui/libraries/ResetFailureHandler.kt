/*
 * ResetPlayerCall's failure callback, which takes the reason text and launches a coroutine on the
 * given scope so that ResetFailureReport can run its suspending report.
 */
package app.tallelor.ui.libraries

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResetFailureHandler(
    private val scope: CoroutineScope,
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String
) :
    (String) -> Unit {
    override fun invoke(reason: String) {
        scope.launch {
            ResetFailureReport(bridge, function, reason).run()
        }
    }
}
