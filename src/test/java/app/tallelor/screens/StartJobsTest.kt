/*
 * Robolectric tests that start the splash screen from a launcher intent and drive the first-run
 * on-boarding dialog, the help dialog with its start log, and recreation of the splash as on a
 * rotation. Each test keeps its activity controller in splash so the teardown can destroy it, then
 * resets the shared Screens and billing test state for the next test. Fragments, dialogs, pager
 * pages and log rows attach or bind after the call that triggers them, so every step polls with
 * waitFor until the expected state appears. The first test relies on a fresh install, where the
 * on-boarding is not yet marked done.
 */
package app.tallelor.screens

import android.content.DialogInterface
import android.content.Intent
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.SplashActivity
import app.tallelor.fragments.ProOnBoardingDialog
import app.tallelor.ui.controls.AppBar
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import app.tallelor.fragments.onboarding.LottieAnimationFragment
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

/** What the start shows: the first-run on-boarding and the splash log. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * Nullable so the teardown still works when a test fails before the activity is built.
     */
    private var splash: ActivityController<SplashActivity>? = null

    @After fun close() {
        // Runs the pause, stop and destroy steps only while the current activity is alive, so a
        // test that already ended it does not drive a destroyed activity again.
        splash?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // Runs after the activity is gone, so no screen is still using the shared state when it is
        // cleared.
        Screens.close()
        BillingTestStore.clearForTest()
    }

    /** A fresh install shows the on-boarding; skipping asks first and marks it done; the help button shows the start log and saves it. */
    @Test
    fun firstRunOnBoardingAndSplashLog() {
        val app = RuntimeEnvironment.getApplication()
        val settings = MainComponent.tallelorKit.settings.applicationSettings
        // Precondition: the flag starts false, so the later wait for it to become true shows that
        // skipping set it.
        assertFalse(settings.isOnBoardingCompleted)
        // A MAIN plus LAUNCHER intent for this package starts the splash as the home screen would;
        // setup() runs it through create, start and resume.
        splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)).setup()
        val activity = splash!!.get()
        lateinit var onBoarding: OnBoardingDialogFragment
        waitFor(what = "on-boarding") {
            // Only a fragment whose view exists counts, because the dialog fragment can be added
            // before its view is created; also stores it in the lateinit before the wait ends.
            activity.supportFragmentManager.fragments.filterIsInstance<OnBoardingDialogFragment>().firstOrNull { it.view != null }?.also { onBoarding = it } != null
        }
        val pager = onBoarding.requireView().find<ViewPager2>().first()
        // The on-boarding is expected to have 10 pages.
        assertEquals(10, pager.adapter!!.itemCount)

        // the help button lists the start log; save writes it to Downloads
        activity.findViewById<ImageButton>(R.id.help_button).performClick()
        lateinit var help: SplashActivity.HelpDialog
        // The fragment is in the manager before its dialog shows, so the wait needs both.
        waitFor(what = "help") { activity.supportFragmentManager.fragments.filterIsInstance<SplashActivity.HelpDialog>().firstOrNull { it.dialog?.isShowing == true }?.also { help = it } != null }
        val helpView = help.dialog!!.window!!.decorView
        val log = helpView.find<RecyclerView>().first()
        // The RecyclerView binds its rows after it is laid out, so the wait repeats until a bound
        // TextView holds the on-boarding launch line.
        waitFor(what = "log lines") { log.find<android.widget.TextView>().any { it.text.contains("Launching On-Boarding") } }
        helpView.findViewById<ImageButton>(R.id.save_button).performClick()
        // The toast text is the only sign of the save that is checked; before any toast the latest
        // text is null and the comparison is false.
        waitFor(what = "saved") { ShadowToast.getTextOfLatestToast()?.startsWith("Saved to Downloads!") == true }
        help.dismiss()

        // next pages on; skip asks, and leaving marks the on-boarding done
        onBoarding.requireView().find<ProgressButton>().first().performClick()
        // ViewPager2 counts from zero, so item 1 is the second page.
        waitFor(what = "page 2") { pager.currentItem == 1 }
        // The skip button has no id lookup here; it is picked by its content description.
        onBoarding.requireView().find<ImageButton>().first { it.contentDescription == "Skip" }.performClick()
        answerAlert(app.getString(R.string.on_boarding_skip_dialog_title), DialogInterface.BUTTON_POSITIVE)
        // Both must hold: the completion flag is saved and the dialog has been dismissed.
        waitFor(what = "on-boarding done") { settings.isOnBoardingCompleted && onBoarding.dialog == null }

        // A help dialog open when the splash is recreated (a rotation) comes back with its log;
        // the permissions are allowed first, so the new splash does not ask again
        waitFor(what = "permission request") { shadowOf(activity).lastRequestedPermission != null }
        // The spread operator passes the requested permission array as varargs; granting exactly
        // what was asked makes the recreated splash see them as granted.
        shadowOf(app).grantPermissions(*shadowOf(activity).lastRequestedPermission!!.requestedPermissions)
        activity.findViewById<ImageButton>(R.id.help_button).performClick()
        waitFor(what = "help again") { activity.supportFragmentManager.fragments.any { it is SplashActivity.HelpDialog && it.dialog?.isShowing == true } }
        // recreate() replaces the activity, and get() now returns the new instance, so later
        // checks must use recreated rather than activity.
        val recreated = splash!!.recreate().get()
        // The help dialog here is the instance the new fragment manager restored, not the one
        // opened above.
        waitFor(what = "restored help") { recreated.supportFragmentManager.fragments.any { it is SplashActivity.HelpDialog && it.dialog?.isShowing == true } }
    }

    /** The on-boarding's demix page (an animation) comes back when the splash is recreated (a rotation). */
    @Test
    fun onBoardingAnimationPageAcrossRecreate() {
        val app = RuntimeEnvironment.getApplication()
        splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)).setup()
        // Takes the activity as a parameter so the same check runs on the splash before and after
        // recreation; a page counts only if its view shows the demix message.
        fun pages(activity: SplashActivity) = activity.supportFragmentManager.fragments.filterIsInstance<LottieAnimationFragment>()
            .filter { it.view?.find<TextView>()?.any { text -> text.text.toString() == app.getString(R.string.on_boarding_demix_message) } == true }
        lateinit var onBoarding: OnBoardingDialogFragment
        waitFor(what = "on-boarding") {
            splash!!.get().supportFragmentManager.fragments.filterIsInstance<OnBoardingDialogFragment>().firstOrNull { it.view != null }?.also { onBoarding = it } != null
        }
        val pager = onBoarding.requireView().find<ViewPager2>().first()
        // Five next clicks move from page 0 to page 5; each waits for the pager to reach that page
        // before the next click, e.g. page 1 waits for currentItem 1.
        for (page in 1..5) {
            onBoarding.requireView().find<ProgressButton>().first().performClick()
            waitFor(what = "page ${page + 1}") { pager.currentItem == page }
        }
        waitFor(what = "demix page") { pages(splash!!.get()).isNotEmpty() }
        // The demix page must be found again in the new activity's fragments, not in the old one.
        val recreated = splash!!.recreate().get()
        waitFor(what = "restored demix page") { pages(recreated).isNotEmpty() }
    }
}
