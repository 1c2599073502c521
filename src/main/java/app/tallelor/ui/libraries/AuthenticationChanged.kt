/*
 * Passes a new token to the bridge's authentication handler, or does nothing when no handler is
 * set.
 */
package app.tallelor.ui.libraries

suspend fun authenticationChanged(
    bridge: AppleMusicJavascriptBridge,
    token: String,
) {
    bridge.authenticationHandler?.invoke(token)
}
