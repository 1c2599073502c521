/*
 * Tests ApplicationWakefulnessService against a UiTestActivity and Robolectric's power manager. A
 * stay-awake request sets FLAG_KEEP_SCREEN_ON on the current activity's window and holds a wake
 * lock, and an allow-sleep request clears both. The NEVER device-sleep setting sets the flag on
 * its own. Two further tests check that starting while idle holds no lock and that a request made
 * right after start keeps it.
 */
package app.tallelor.ui.interfaces

import android.view.WindowManager
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.ui.UiTestActivity
import app.tallelor.ui.UiTestComponent
import app.tallelor.ui.waitUntil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class WakefulnessTest {
    private val keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

    /** Playing keeps the screen (and CPU) awake; stopping lets the device sleep again. */
    @Test
    fun stayAwakeFollowsRequestsAndTheSleepSetting() {
        val ui = UiTestComponent()
        val activity = Robolectric.buildActivity(UiTestActivity::class.java).setup().get()
        ui.activity.value = activity
        val settings = ApplicationSettings()
        val service = ApplicationWakefulnessService(settings, ui.application, ui.manager)
        service.start()
        // The named infix and binds tighter than !=, so this reads (flags and keepOn) != 0.
        val flags = { activity.window.attributes.flags and keepOn != 0 }
        val lock = { ShadowPowerManager.getLatestWakeLock() }

        service.requestStayAwake()
        // Changes land asynchronously, so each state is waited for rather than asserted at once.
        waitUntil { flags() && lock()?.isHeld == true }
        service.requestAllowSleep()
        waitUntil { !flags() && lock()?.isHeld == false }

        // With no stay-awake request left, the NEVER setting alone turns the flag back on.
        settings.deviceSleep = ApplicationSettings.DeviceSleep.NEVER
        waitUntil { flags() }
    }

    /** Nothing playing: starting the service must not take the CPU wake lock. */
    @Test
    fun startingIdleHoldsNoWakeLock() {
        val ui = UiTestComponent()
        ApplicationWakefulnessService(ApplicationSettings(), ui.application, ui.manager).start()
        Thread.sleep(300)
        // A lock that was never created counts the same as one that is not held.
        assertFalse(ShadowPowerManager.getLatestWakeLock()?.isHeld == true)
    }

    /** A stay-awake request right after start keeps its wake lock (the cpuSleep handler could free it). */
    @Test
    fun stayAwakeRightAfterStartKeepsTheLock() {
        val ui = UiTestComponent()
        // Twenty fresh services, each started and asked to stay awake at once, so an ordering that
        // releases the lock late shows up in at least one pass.
        repeat(20) {
            ApplicationWakefulnessService(ApplicationSettings(), ui.application, ui.manager).apply { start(); requestStayAwake() }
            Thread.sleep(20)
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)
        }
    }
}
