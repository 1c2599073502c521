/*
 * Checks the Pro billing dialog for a user with no purchase, and provides openBilling and page for
 * BillingProTest. The dialog swaps child fragments tagged with state names. page waits for the
 * named fragment to be resumed, so each step is checked only after the dialog has reached it. The
 * test walks through the plans, a cancelled subscription and a refused promo code, and checks that
 * Pro stays locked throughout.
 */
package app.tallelor.billing

import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.atd.DemixScreensTest.Companion.click
import app.tallelor.atd.DemixScreensTest.Companion.dialog
import app.tallelor.atd.DemixScreensTest.Companion.root
import app.tallelor.atd.DemixScreensTest.Companion.start
import app.tallelor.atd.DemixScreensTest.Companion.texts
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.atd.DemixScreensTest.Companion.views
import app.tallelor.atd.LocalMaker
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.view.BillingDialog
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Pro billing dialog from the drawer, over the billing stand-in and the maker stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillingScreensTest {
    @get:Rule val maker = LocalMaker()

    @After fun forgetPurchases() = BillingTestStore.clearForTest()

    /** An app-bar button, by the label it reads out. */
    private fun tap(dialog: BillingDialog, label: String) =
        until { views(root(dialog)).lastOrNull { it.isShown && it.contentDescription == label } }.performClick()

    /** Unpaid, the plans are offered; a cancelled purchase unlocks nothing; a promo code is refused. */
    @Test
    fun freeUserSeesThePlansAndAPromoCodeIsRefused() {
        val main = start()
        val billing = openBilling(main)
        page(billing, "HasFree")
        until { "Subscribe for $0.99 a month or $0.99 a year." in texts(root(billing)) }
        click(root(billing), "Subscribe")
        page(billing, "BuySubscription")
        click(root(billing), "Monthly: $0.99")
        page(billing, "BuySubscription")  // the store's flow ends cancelled, on the main looper
        // Checked only after the page is back, because the cancel result arrives on the main
        // looper.
        assertFalse(MainComponent.billingService.hasProUnlocked.value)
        tap(billing, "Back")
        page(billing, "HasFree")
        tap(billing, "Promo Code")
        val promo = page(billing, "BuyPromo")
        // The promo page has a single EditText for the code.
        views(promo.requireView()).filterIsInstance<EditText>().single().setText("FREEPRO")
        click(promo.requireView(), "Redeem")
        // The refusal is shown on the promo page itself.
        until { "The promo code is not valid." in texts(promo.requireView()) }
        assertFalse(MainComponent.billingService.hasProUnlocked.value)
    }

    companion object {
        fun openBilling(main: MainActivity): BillingDialog {
            // Opens the drawer without animation so that its items are shown at once for click.
            views(main.window.decorView).filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START, false)
            click(main.window.decorView, "Tallelor Pro")
            return dialog(main, BillingDialog::class.java)
        }

        /**
         * Returns the child fragment with that tag once it is resumed; a fragment with another tag
         * never matches.
         */
        fun page(dialog: BillingDialog, state: String): Fragment =
            until { dialog.childFragmentManager.findFragmentByTag(state)?.takeIf { it.isResumed } }
    }
}
