/*
 * Turns library errors into user-facing handling. An error whose message is exactly "403" pushes
 * an Error message tagged for the library, with sign-out and help actions, and returns true. Any
 * other error reloads the JavaScript evaluator and returns false.
 */
package app.tallelor.messaging

import app.tallelor.R
import app.tallelor.kit.libraries.SPOTIFY_LIBRARY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tags
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.util.URLLauncher

/**
 * Matched against the whole Throwable message, so a message such as "HTTP 403" falls through to
 * the else branch.
 */
private const val FORBIDDEN = "403"

class SpotifyErrorHandler(
    val urlHandler: URLLauncher.LocalizedNavigationProvider,
    val library: SpotifyLibrary
) {

    suspend fun displayError(error: Throwable): Boolean {
        return when (error.message) {
            FORBIDDEN -> {
                TallelorUiComponent.messageService.push(
                    title = R.string.spotify_403_error_title,
                    desc = R.string.spotify_403_error_message,
                    severity = Severity.Error,
                    tags = tags(Tag.SPOTIFY_LIBRARY),
                    positive = MessageCallback(R.string.sign_out_of_spotify) {
                        // Logs the user out of the injected library when this positive action is
                        // chosen.
                        library.logOut()
                    },
                    neutral = MessageCallback(R.string.learn_more) {
                        urlHandler.launchLocalizedURL(R.string.url_help_spotify)
                    }
                )
                true
            }
            else -> {
                // Reloads the evaluator without showing anything; false tells the caller no
                // message was displayed.
                library.jsBridge.reloadJavaScriptEvaluator()
                false
            }
        }
    }
}
