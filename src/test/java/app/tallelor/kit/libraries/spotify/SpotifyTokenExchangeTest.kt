/*
 * Checks Spotify code exchange, token refresh and sign-out. SpotifyWebApiStandIn is started on the
 * port and path of the configured token URL, so the API's token requests reach it. SpotifyAPI
 * instances share the kit's preferences, so a new instance sees the token stored by an earlier
 * one. SpotifyLibrary's connection state is checked with and without that stored sign-in.
 */
package app.tallelor.kit.libraries.spotify

import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.fake
import app.tallelor.kit.libraries.Library.State.CONNECTED
import app.tallelor.kit.libraries.Library.State.CONNECTING
import app.tallelor.kit.libraries.Library.State.DISCONNECTED
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.network.HttpResponseCode
import app.tallelor.kit.network.HttpResponseError
import java.net.URI
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.SpotifyWebApiStandIn

/** Spotify sign-in's code exchange (PKCE) and refresh through the accounts stand-in the setting points at. */
@RunWith(RobolectricTestRunner::class)
class SpotifyTokenExchangeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val kit = KitTestComponent()
    /**
     * The port and path come from the app's token exchange setting, so the accounts server below
     * listens where SpotifyAPI sends its requests.
     */
    private val tokenUrl = URI(app.getString(R.string.spotify_api_token_exchange))

    @Test
    fun codeExchangeSignsInAndRefreshes() = runBlocking {
        SpotifyWebApiStandIn(tokenUrl.port, tokenUrl.path).use { accounts ->
            val api = SpotifyAPI(kit.preferences)
            // authorize yields a code bound to this instance's code challenge, and
            // authenticateWithCode exchanges it for a token.
            val token = api.authenticateWithCode(accounts.authorize(api.codeChallenge))
            // accessTokens holds the tokens the accounts server has issued.
            assertTrue(token.accessToken in accounts.accessTokens)
            assertTrue(api.hasAuthenticated())
            val library = SpotifyLibrary(api, fake(), kit.preferences, kit.networkStateProvider, kit.daggerKit)
            assertTrue(library.isTokenValid(token))
            // Time is built here from microseconds (milliseconds × 1000), so subtracting
            // 60,000,000 puts the expiry one minute in the past.
            assertFalse(library.isTokenValid(token.copy(expiryTime = Time(System.currentTimeMillis() * 1000L - 60_000_000L))))

            // A new instance reads the stored token; a forced refresh swaps it for a new one.
            val refreshed = SpotifyAPI(kit.preferences).requestAuthentication(forceRefresh = true)!!
            assertNotEquals(token.accessToken, refreshed.accessToken)
            assertTrue(refreshed.accessToken in accounts.accessTokens)

            // The code was bound to the first instance's verifier, so another instance is refused
            // and keeps the stored sign-in.
            val other = SpotifyAPI(kit.preferences)
            // The code was bound to the first instance's code challenge.
            val error = runCatching { other.authenticateWithCode(accounts.authorize(api.codeChallenge)) }
            // The cast also fails the test if the call unexpectedly succeeded, since there is then
            // no exception.
            assertEquals(HttpResponseCode.BadRequest, (error.exceptionOrNull() as HttpResponseError).code)
            // withTimeout bounds the check to 5 s.
            assertTrue(withTimeout(5000) { other.hasAuthenticated() })
            api.deauthenticate()
            // After deauthenticate, a fresh instance finds no stored token and returns null.
            assertNull(SpotifyAPI(kit.preferences).requestAuthentication())
        }
    }

    @Test
    fun libraryConnectsOnlyWithAStoredSignIn() = runBlocking {
        SpotifyWebApiStandIn(tokenUrl.port, tokenUrl.path).use { accounts ->
            fun connected() = SpotifyLibrary(SpotifyAPI(kit.preferences), fake(), kit.preferences, kit.networkStateProvider, kit.daggerKit)
                .apply { connect() }.let { library ->
                    // The state itself, not status.flow: the flow is updated later on another thread and may still show the state before connect.
                    KitTestComponent.waitFor(5000) { library.status.value != CONNECTING }
                    library.status.value
                }
            // No sign-in is stored yet, so connecting settles as DISCONNECTED.
            assertEquals(DISCONNECTED, connected())
            // Signing in with a separate instance stores the token in the preferences that the
            // next library reads.
            SpotifyAPI(kit.preferences).run { authenticateWithCode(accounts.authorize(codeChallenge)) }
            assertEquals(CONNECTED, connected())
            // persistedState is read from a library that was never connected, so only the stored
            // sign-in decides it.
            assertEquals(CONNECTED, SpotifyLibrary(SpotifyAPI(kit.preferences), fake(), kit.preferences, kit.networkStateProvider, kit.daggerKit).persistedState())
        }
    }
}
