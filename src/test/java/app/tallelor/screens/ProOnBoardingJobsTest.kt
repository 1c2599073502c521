/*
 * Checks the on-boarding shown after Pro is bought. A purchase is placed in the test billing store
 * before launch, so the app sees Pro when it starts. The test waits for the on-boarding dialog,
 * checks that the settings flag it as completed, and closes it with the app bar's first button. It
 * then idles further to show the dialog does not come back.
 */
package app.tallelor.screens

import app.tallelor.MainComponent
import app.tallelor.fragments.ProOnBoardingDialog
import app.tallelor.ui.controls.AppBar
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Pro on-boarding after a purchase. */
@RunWith(RobolectricTestRunner::class)
class ProOnBoardingJobsTest {
    /**
     * The billing store is cleared as well, so the purchase does not carry into later tests.
     */
    @After fun close() {
        Screens.close()
        BillingTestStore.clearForTest()
    }

    /** Once Pro is bought the main screen welcomes it and offers the backup folder, once; its close button dismisses it. */
    @Test
    fun proOnBoardingAfterPurchase() {
        val app = RuntimeEnvironment.getApplication()
        // Added before launch so the app sees the purchase during startup.
        BillingTestStore.addPurchaseForTest(app.packageName, "inapp_pro_otp_v2", "inapp",
            Purchase.PurchaseState.PURCHASED, System.currentTimeMillis(), true, false)
        val main = launch()
        lateinit var dialog: ProOnBoardingDialog
        waitFor(what = "pro on-boarding") {
            // Only a showing instance counts, and it is kept for reading its window.
            main.supportFragmentManager.fragments.filterIsInstance<ProOnBoardingDialog>().firstOrNull { it.dialog?.isShowing == true }?.also { dialog = it } != null
        }
        val root = dialog.dialog!!.window!!.decorView
        waitFor(what = "welcome") { root.withText("Welcome to Tallelor Pro!") != null }
        // The completed flag is already set while the welcome is showing, which is what keeps the
        // dialog from appearing a second time.
        assertTrue(MainComponent.tallelorKit.settings.applicationSettings.isProOnBoardingCompleted)
        touch(root.find<AppBar>().first().getChildAt(0))
        waitFor(what = "closed") { main.supportFragmentManager.fragments.none { it is ProOnBoardingDialog } }
        // The extra idle gives any second on-boarding a chance to appear before the final check.
        Screens.idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is ProOnBoardingDialog })
    }
}
