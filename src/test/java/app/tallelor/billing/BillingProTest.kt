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
import app.tallelor.atd.DemixScreensTest.Companion.texts
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.atd.DemixScreensTest.Companion.views
import app.tallelor.atd.LocalMaker
import app.tallelor.billing.BillingScreensTest.Companion.openBilling
import app.tallelor.billing.BillingScreensTest.Companion.page
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.view.BillingDialog
import app.tallelor.billing.view.BillingPurchaseDetailsDialog
import app.tallelor.component.billing.PurchasesList
import app.tallelor.screens.Screens
import com.android.billingclient.api.BillingTestStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Pro billing dialog of a subscriber (one app start per class: the app keeps static state). */
@RunWith(RobolectricTestRunner::class)
class BillingProTest {
    @get:Rule val maker = LocalMaker()

    @After fun forgetPurchases() = BillingTestStore.clearForTest()

    /** A subscription bought before the start unlocks Pro; its page offers the store's management and the receipt. */
    @Test
    fun subscriberSeesProAndManagesTheSubscription() {
        val main = maker.startWithPurchase(ProductSku.SUB_MONTHLY)
        until { MainComponent.billingService.hasProUnlocked.value }
        val billing = openBilling(main)
        page(billing, "HasPro")
        until { "Your subscription renews automatically" in texts(root(billing)) }
        click(root(billing), "Manage Subscription")
        val play = until { shadowOf(main.application).nextStartedActivity }
        assertEquals("https://example.com/store/account/subscriptions?sku=any001_full_unlock_monthly&package=${main.packageName}",
            play.dataString)
        // A long press on the bought plan shows its receipt.
        views(root(billing)).filterIsInstance<PurchasesList>().single().getChildAt(0).performLongClick()
        val details = dialog(main, BillingPurchaseDetailsDialog::class.java)
        val shown = until { texts(root(details)).takeIf { ProductSku.SUB_MONTHLY.productId in it } }
        assertTrue(MainComponent.billingService.activePurchase.value!!.purchaseToken in shown)
        // turning the device with it open makes it again in the new activity
        assertTrue(Screens.recreated(main).isFinishing)
    }
}
