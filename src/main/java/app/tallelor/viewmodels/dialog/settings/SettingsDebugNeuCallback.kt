package app.tallelor.viewmodels.dialog.settings

import kotlin.coroutines.CoroutineContext

/**
 * Handler for the neutral response. The coroutine context argument is ignored.
 */
private class SettingsDebugNeuCallback : (suspend (CoroutineContext) -> Unit) {
    override suspend fun invoke(context: CoroutineContext) {
        // No-op callback for the test message.
    }
}
