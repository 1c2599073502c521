package app.tallelor.ui.libraries

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Reports a failed seek call through the bridge's error reporter. */
internal class SeekToFailureLauncher(
    private val scope: CoroutineScope,
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Each failure launches its own report in the caller's scope; a cancelled scope drops it.
        scope.launch { bridge.reportError("$function failed with: $it") }
    }
}
