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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** #65: the maker account in the settings, signed in through the maker stand-in and out again. */
@RunWith(RobolectricTestRunner::class)
class AccountsSettingsTest {
    @get:Rule val maker = LocalMaker()

    @Test
    fun signInShowsTheAccountAndSignOutForgetsIt() {
        val main = start()
        views(main.window.decorView).filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START, false)
        click(main.window.decorView, "Settings")
        val settings = dialog(main, SettingsDialog::class.java)
        val account = MainComponent.tallelorKit.settings.applicationSettings.account
        click(root(settings), "Sign In with Google")
        until { "google@localhost" in texts(root(settings)) }
        assertEquals(MainComponent.authenticationProvider.authentication!!.original, account.token)
        click(root(settings), "Sign Out")
        until { "Sign In with Google" in texts(root(settings)) }
        assertNull(account.token)
        assertNull(MainComponent.authenticationProvider.authentication)
    }
}
