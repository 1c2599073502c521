package app.tallelor.ui.libraries

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Reports a failed startLooping call through the bridge's error reporter. */
internal class StartLoopingFailureLauncher(
    private val scope: CoroutineScope,
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Every failure starts a separate report in the caller's scope; a cancelled scope drops
        // it.
        scope.launch { bridge.reportError("$function failed with: $it") }
    }
}
