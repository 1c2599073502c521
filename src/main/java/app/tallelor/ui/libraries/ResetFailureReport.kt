/*
 * Sends the bridge an error message that names the failed function and gives its reason.
 */
package app.tallelor.ui.libraries

class ResetFailureReport(
    private val bridge: StreamingServiceJavascriptBridge,
    private val function: String,
    private val reason: String
) {
    suspend fun run() {
        bridge.reportError("$function failed with: $reason")
    }
}
