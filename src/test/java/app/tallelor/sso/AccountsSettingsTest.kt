/*
 * Checks the maker account from two sides. Through the main screen's settings dialog, Google
 * sign-in fills the account and sign-out clears it. Directly through TallelorSSO, an expired token
 * is refreshed first against a closed port and then against the original endpoints. The LocalMaker
 * rule runs around each test, and the DemixScreensTest helpers start the app and find and click
 * views by their text.
 */
package app.tallelor.sso

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.tallelor.MainComponent
import app.tallelor.atd.DemixScreensTest.Companion.click
import app.tallelor.atd.DemixScreensTest.Companion.dialog
import app.tallelor.atd.DemixScreensTest.Companion.root
import app.tallelor.atd.DemixScreensTest.Companion.start
import app.tallelor.atd.DemixScreensTest.Companion.texts
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.atd.DemixScreensTest.Companion.views
import app.tallelor.atd.LocalMaker
import app.tallelor.fragments.SettingsDialog
import app.tallelor.kit.fake
import app.tallelor.kit.network.Endpoint
import app.tallelor.kit.network.TallelorAPI
import java.net.ServerSocket
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The maker account in the settings, signed in through the maker stand-in and out again. */
@RunWith(RobolectricTestRunner::class)
class AccountsSettingsTest {
    @get:Rule val maker = LocalMaker()

    @Test
    fun signInShowsTheAccountAndSignOutForgetsIt() {
        val main = start()
        // Opens the drawer without animation so the Settings item can be clicked at once.
        views(main.window.decorView).filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START, false)
        click(main.window.decorView, "Settings")
        val settings = dialog(main, SettingsDialog::class.java)
        val account = MainComponent.tallelorKit.settings.applicationSettings.account
        click(root(settings), "Sign In with Google")
        until { "google@localhost" in texts(root(settings)) }
        // The token stored in the account settings is the same one the authentication provider
        // holds.
        assertEquals(MainComponent.authenticationProvider.authentication!!.original, account.token)
        click(root(settings), "Sign Out")
        until { "Sign In with Google" in texts(root(settings)) }
        // Sign-out clears both the stored token and the provider's authentication.
        assertNull(account.token)
        assertNull(MainComponent.authenticationProvider.authentication)
    }

    @Test
    fun anExpiredSignInOutlivesAnUnreachableServiceButNotARefusal() {
        val account = MainComponent.tallelorKit.settings.applicationSettings.account
        val part = { json: String -> Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray()) }
        // Builds a JWT whose payload has exp 1, one second after the epoch, so the token is long
        // expired when refreshAuthentication looks at it.
        account.token = part("""{"alg":"HS256","typ":"JWT","kid":"k"}""") + "." + part("""{"sub":"google@localhost","exp":1}""") + ".x"
        // Swaps TallelorAPI's private endpoints map through reflection. reachable keeps the
        // original map so it can be put back.
        val endpoints = TallelorAPI::class.java.getDeclaredField("endpoints").apply { isAccessible = true }
        val reachable = endpoints.get(TallelorAPI)
        // Binding port 0 picks a free port, and use closes the socket at once, so nothing listens
        // there and connections to it are refused.
        val closed = ServerSocket(0).use { it.localPort }
        endpoints.set(TallelorAPI, mapOf("service-demix" to Endpoint(0, "service-demix", "http://127.0.0.1:$closed")))
        val sso = TallelorSSO(fake(), account)
        runBlocking { sso.refreshAuthentication() }
        // When the service cannot be reached, the expired token is kept.
        assertNotNull(account.token)
        endpoints.set(TallelorAPI, reachable)
        runBlocking { sso.refreshAuthentication() }
        // Once the service is reachable again and refuses the expired token, the token is cleared.
        assertNull(account.token)
    }
}
