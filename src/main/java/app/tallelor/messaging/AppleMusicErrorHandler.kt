/*
 * Handles any error only by reloading the library bridge's JavaScript evaluator; displayError
 * always returns false and shows no message.
 */
package app.tallelor.messaging

import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.util.URLLauncher

class AppleMusicErrorHandler(
        val urlHandler: URLLauncher.LocalizedNavigationProvider,
        val library: AppleMusicLibrary
) {

    suspend fun displayError(error: Throwable): Boolean {
        library.jsBridge.reloadJavaScriptEvaluator()
        return false
    }
}
