package app.tallelor.screens

import android.content.DialogInterface
import android.content.Intent
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.SplashActivity
import app.tallelor.fragments.ProOnBoardingDialog
import app.tallelor.ui.controls.AppBar
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import app.tallelor.fragments.onboarding.OnBoardingDialogFragment
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.controls.ProgressButton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The Pro on-boarding after a purchase. */
@RunWith(RobolectricTestRunner::class)
class ProOnBoardingJobsTest {
    private var splash: ActivityController<SplashActivity>? = null

    @After fun close() {
        splash?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        Screens.close()
        BillingTestStore.clearForTest()
    }

    /** #9 once Pro is bought the main screen welcomes it and offers the backup folder, once; its close button dismisses it. */
    @Test
    fun proOnBoardingAfterPurchase() {
        val app = RuntimeEnvironment.getApplication()
        BillingTestStore.addPurchaseForTest(app.packageName, "inapp_pro_otp_v2", "inapp",
            Purchase.PurchaseState.PURCHASED, System.currentTimeMillis(), true, false)
        val main = launch()
        lateinit var dialog: ProOnBoardingDialog
        waitFor(what = "pro on-boarding") {
            main.supportFragmentManager.fragments.filterIsInstance<ProOnBoardingDialog>().firstOrNull { it.dialog?.isShowing == true }?.also { dialog = it } != null
        }
        val root = dialog.dialog!!.window!!.decorView
        waitFor(what = "welcome") { root.withText("Welcome to Tallelor Pro!") != null }
        assertTrue(MainComponent.tallelorKit.settings.applicationSettings.isProOnBoardingCompleted)
        touch(root.find<AppBar>().first().getChildAt(0))
        waitFor(what = "closed") { main.supportFragmentManager.fragments.none { it is ProOnBoardingDialog } }
        Screens.idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is ProOnBoardingDialog })
    }
}
