/*
 * Runs Apple Music sign-in inside a web view. setup loads the page with a bridge object, waits
 * until the evaluator reports ready, and then starts authorization. The page's callback ends the
 * flow through complete, which closes the evaluator, logs the outcome and calls onReload and
 * onCompleted on the main thread.
 */
package app.tallelor.libraries.registration

import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView

import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.analytics.withCategory
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.web.JavaScriptEvaluator
import app.tallelor.ui.libraries.AppleMusicJavascriptBridge
import app.tallelor.ui.utils.WebLoginManager
import app.tallelor.ui.web.fromWebView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Apple Music's sign-in: the web view runs the bundled Apple Music page and asks it to authorize;
 * the page reports the music user token through authenticationChanged. The token is kept by the
 * page's web storage, so onReload reloads the library's own page and reconnects it.
 */
class AppleMusicLoginManager(
    private val analytics: Analytics,
    private val onCompleted: (success: Boolean) -> Unit,
    private val onReload: () -> Unit,
) : WebLoginManager(), CoroutineScope by MainScope() {

    override val localizedTitle: String
        get() = TallelorKitComponent.getString(R.string.apple_music_title)

    /**
     * Non-null only between setup and the first completion, and complete uses it to ignore
     * repeated reports.
     */
    private var evaluator: JavaScriptEvaluator? = null

    private val delegate = object {
        // An empty token means the page's sign-in failed or was cancelled.
        @JavascriptInterface
        fun authenticationChanged(token: String) {
            // JavaScript interface calls arrive on a WebView background thread, so the work moves
            // to MainScope before it touches evaluator or the callbacks.
            launch { complete(token.isNotEmpty()) }
        }

        // The page configures MusicKit with the developer token from here before it can authorize.
        @JavascriptInterface
        fun appleMusicTokenEndpoint(): String = AppleMusicJavascriptBridge.TOKEN_ENDPOINT
    }

    override fun setup(webView: WebView, container: ViewGroup) {
        super.setup(webView, container)
        val evaluator = JavaScriptEvaluator.fromWebView(webView).also { evaluator = it }
        evaluator.loadHybridApplication(delegate, MAIN_URL)
        launch {
            // Calling authorize before the page signals ready could find no engine object, so
            // first suspends until a true value arrives.
            evaluator.isReadyFlow.first { it }
            evaluator.evaluateJavascript("engine.auth.authorize()") {}
        }
    }

    // Only the first report ends the sign-in.
    private fun complete(success: Boolean) {
        (evaluator ?: return).close()
        evaluator = null
        analytics.clear().withCategory(AppScope.APPLE_MUSIC)
            .trackEvent(if (success) "streaming_service_login" else "streaming_service_login_failed")
        // onReload runs before onCompleted, so a reload is already under way when the caller
        // learns of success. On failure only onCompleted runs.
        if (success) onReload()
        onCompleted(success)
    }

    companion object {
        const val MAIN_URL = "https://appassets.androidplatform.net/assets/appleMusic/tallelor_apple_music.html"
    }
}
