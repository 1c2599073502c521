/*
 * Drives Spotify sign-in in a web view. setup installs a client that watches navigations and loads
 * the authorization URL, whose query carries the client id, redirect URI, scopes and spotifyAPI's
 * PKCE challenge. handleRedirect lets ordinary pages load. On the redirect it either fails at once
 * or exchanges the code in a main-thread coroutine, then logs the result and calls onReload and
 * onCompleted.
 */
package app.tallelor.libraries.registration

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import app.tallelor.R
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.analytics.withCategory
import app.tallelor.kit.analytics.withError
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.spotify.SpotifyAPI
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.utils.WebLoginManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Spotify's authorization-code sign-in with PKCE: the web view shows Spotify's authorization
 * page, and the redirect back to the app carries the code that spotifyAPI exchanges for a token.
 */
class SpotifyLoginManager(
    private val analytics: Analytics,
    private val spotifyAPI: SpotifyAPI,
    private val onCompleted: (success: Boolean) -> Unit,
    private val onReload: () -> Unit,
) : WebLoginManager(), CoroutineScope by MainScope() {

    override val localizedTitle: String
        get() = SpotifyAPI.endpoint(R.string.spotify_title)

    /**
     * handleRedirect compares against this as a string prefix, so any URL that begins with it
     * counts as the redirect.
     */
    private val redirectUri: String
        get() = SpotifyAPI.endpoint(R.string.spotify_api_tallelor_redirect)

    /**
     * Carries spotifyAPI's code challenge, so the same instance must exchange the code.
     */
    val authorizeUrl: String
        get() = Uri.parse(SpotifyAPI.endpoint(R.string.spotify_api_authorize)).buildUpon()
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("redirect_uri", redirectUri)
            .appendQueryParameter("code_challenge_method", "S256")
            .appendQueryParameter("code_challenge", spotifyAPI.codeChallenge)
            .appendQueryParameter("scope", SCOPES)
            .build()
            .toString()

    override fun setup(webView: WebView, container: ViewGroup) {
        super.setup(webView, container)
        webView.webViewClient = object : WebViewClient() {
            // Only navigations the page starts reach here; the initial loadUrl does not, so the
            // authorization page itself always loads.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleRedirect(request.url)
        }
        webView.loadUrl(authorizeUrl)
    }

    /**
     * True for the redirect back to the app, which ends the sign-in; other pages load in the
     * web view. A redirect without a code (denied or failed) completes unsuccessfully.
     */
    fun handleRedirect(uri: Uri): Boolean {
        // Returning false hands the URL back to the web view to load normally.
        if (!uri.toString().startsWith(redirectUri)) return false
        val code = uri.getQueryParameter("code")
        if (code == null) {
            // The error parameter of a refused redirect is logged, or no_code when it is absent.
            analytics.clear().withCategory(AppScope.SPOTIFY)
                .withField(Analytics.FIELD_ERROR, uri.getQueryParameter("error") ?: "no_code")
                .trackEvent("streaming_service_login_failed")
            onCompleted(false)
            return true
        }
        // true is returned before the exchange finishes, and the outcome arrives later through
        // onCompleted.
        launch {
            // runCatching turns any exchange exception into a failed result, so onCompleted still
            // runs, with false.
            val result = runCatching { spotifyAPI.authenticateWithCode(code) }
            result.exceptionOrNull()?.let {
                analytics.clear().withCategory(AppScope.SPOTIFY).withError(it).trackEvent("streaming_service_login_failed")
            }
            if (result.isSuccess) {
                analytics.clear().withCategory(AppScope.SPOTIFY).trackEvent("streaming_service_login")
                // onReload runs before onCompleted, so the reload has started by the time the
                // caller sees success.
                onReload()
            }
            onCompleted(result.isSuccess)
        }
        return true
    }

    companion object {
        const val CLIENT_ID = "YOUR_SPOTIFY_CLIENT_ID"

        // Reading the library and playlists, and playing through the web player.
        const val SCOPES = "streaming user-read-email user-read-private user-library-read " +
            "playlist-read-private user-read-playback-state user-modify-playback-state"
    }
}
