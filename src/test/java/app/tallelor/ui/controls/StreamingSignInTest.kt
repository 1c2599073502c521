/*
 * Tests the Spotify sign-in dialog. openSignIn shows StreamingServiceAuthenticationDialog through
 * the web manager and returns its web view, and redirect plays the service's redirects through
 * that web view's client. The registered SpotifyLibraryRegistration supplies the API whose code
 * challenge the page must carry. accounts listens on the token URL's port and path and issues the
 * codes and access tokens. The dialog's outcome arrives as a fragment result and is stored in
 * signedIn.
 */
package app.tallelor.ui.controls

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.resources.AppScope
import app.tallelor.libraries.registration.SpotifyLibraryRegistration
import app.tallelor.ui.R
import app.tallelor.ui.UiTestActivity
import app.tallelor.ui.UiTestComponent
import app.tallelor.ui.waitUntil
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SpotifyWebApiStandIn

/** The service sends the browser back to the app's redirect address [url]. */
internal fun redirect(webView: WebView, url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(
    webView,
    object : WebResourceRequest {
        // The request looks like a main-frame GET redirect with no user gesture. The client's
        // answer is returned: true when the client handles the address itself, false when the web
        // view should load it.
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    },
)

@RunWith(RobolectricTestRunner::class)
class StreamingSignInTest {
    // JUnit creates a new instance for each test, so every test gets its own component,
    // registration and accounts, and closeAccounts closes accounts after each one.
    private val ui = UiTestComponent()
    private val registration = SpotifyLibraryRegistration(
        ui.webManager, ui.kit.networkStateProvider, ui.kit.preferences, ui.kit.analytics, ui.kit.daggerKit,
    ).also { runBlocking { ui.kit.resourceManager.registerProvider(it) } }
    private val tokenUrl = URI(ui.application.getString(R.string.spotify_api_token_exchange))
    private val accounts = SpotifyWebApiStandIn(tokenUrl.port, tokenUrl.path)

    @After
    fun closeAccounts() = accounts.close()

    /** The dialog's result: whether the sign-in succeeded. */
    private var signedIn: Boolean? = null

    /** Opens the Spotify sign-in dialog as the web manager does; returns its web view. */
    private fun openSignIn(): WebView {
        val activity = Robolectric.buildActivity(UiTestActivity::class.java).setup().get().also { ui.activity.value = it }
        // The listener is set before the dialog opens so the result cannot be missed. It is tied
        // to the activity's lifecycle.
        activity.supportFragmentManager.setFragmentResultListener(StreamingServiceAuthenticationDialog.KEY_RESULT_REQUEST, activity) { _, result ->
            signedIn = result.getBoolean(StreamingServiceAuthenticationDialog.ARG_RESULT_SUCCESSFUL)
        }
        ui.webManager.showSpotifyLoginDialog()
        waitUntil { activity.supportFragmentManager.fragments.any { it is StreamingServiceAuthenticationDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<StreamingServiceAuthenticationDialog>().single()
        // The web view is looked up in the dialog's window.
        return dialog.dialog!!.findViewById(R.id.webView)
    }

    /** The sign-in dialog shows Spotify's authorization page; the code it returns signs the library in. */
    @Test
    fun spotifySignInExchangesTheCode() {
        val webView = openSignIn()

        val page = Uri.parse(shadowOf(webView).lastLoadedUrl)
        val api = registration.library.spotifyAPI
        // The loaded address, with its query removed, must be the authorize URL from resources.
        assertEquals(ui.application.getString(R.string.spotify_api_authorize), page.buildUpon().clearQuery().build().toString())
        assertEquals(api.codeChallenge, page.getQueryParameter("code_challenge"))

        // The user signs in on the page; the service redirects back with a code bound to the
        // challenge, which only this API's verifier redeems. Other pages stay in the web view.
        val back = page.getQueryParameter("redirect_uri")!!
        // An address other than the redirect target returns false, which leaves it to load in the
        // web view.
        assertEquals(false, redirect(webView, page.buildUpon().appendPath("next").build().toString()))
        // The app's redirect address carrying a code returns true, meaning the client takes it
        // over and exchanges the code.
        assertEquals(true, redirect(webView, "$back?code=${accounts.authorize(api.codeChallenge)}"))
        waitUntil { signedIn != null }
        assertEquals(true, signedIn)
        // The access token the API now holds must be one that accounts issued.
        assertTrue(runBlocking { api.requestAuthentication() }!!.accessToken in accounts.accessTokens)
    }

    /** A refused authorization (no code) ends the dialog unsuccessfully and exchanges nothing. */
    @Test
    fun refusedAuthorizationFails() {
        val webView = openSignIn()
        val back = Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("redirect_uri")!!
        // The redirect carries error=access_denied and no code.
        redirect(webView, "$back?error=access_denied")
        waitUntil { signedIn != null }
        assertEquals(false, signedIn)
        // No token was ever issued, so no exchange took place.
        assertTrue(accounts.accessTokens.isEmpty())
    }
}
