/*
 * Tests AppBar bound to an AppBarViewModel that ViewModelUtil creates on a UiTestActivity. It
 * checks that items beyond maxItems fold into an overflow menu, that button actions run on a tap,
 * and that a nudge button's repeating long press stops when the gesture is cancelled. Touches are
 * synthetic MotionEvents at (5, 5), and waitUntil runs the looper until the bar has built its
 * children or the expected effect appears.
 */
package app.tallelor.ui.controls

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.tallelor.ui.UiTestActivity
import app.tallelor.ui.UiTestComponent
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.itemBuilder
import app.tallelor.ui.waitUntil
import app.tallelor.viewmodels.controls.playerContext.NudgeGestureListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppBarTest {
    /**
     * A down and an up 50 ms apart at the same point, well under the platform's long-press
     * timeout, so the gesture counts as a tap.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
    }

    /** App bars: items beyond maxItems go behind an overflow button; pressing a button runs its action. */
    @Test
    fun itemsOverflowAndButtonsAct() {
        val ui = UiTestComponent()
        // The new activity becomes the component's current one, as it would be after resuming.
        val activity = Robolectric.buildActivity(UiTestActivity::class.java).setup().get().also { ui.activity.value = it }
        val model = ViewModelUtil.ofClass(AppBarViewModel::class.java, activity, activity, null, BindableViewModel.defaultConfig(), true)
        var pressed = ""
        // Four items with maxItems 3 produce three children, and the third child is the one that
        // opens the overflow menu.
        model.maxItems = 3
        model.items = model.itemBuilder()
            .addItem<ButtonAppBarItem> { text = "back"; action = { pressed += "back" } }
            .addItem<LabelAppBarItem> { text = "Title" }
            .addItem<ButtonAppBarItem> { text = "help"; action = { pressed += "help" } }
            .addItem<ButtonAppBarItem> { text = "close"; action = { pressed += "close" } }
            .toMutableList()
        val bar = AppBar(activity)
        activity.setContentView(bar)
        bar.viewModel = model
        waitUntil { bar.childCount == 3 }

        // The first child is the back button, so its action appends "back" to pressed.
        tap(bar.getChildAt(0))
        waitUntil { pressed == "back" }

        tap(bar.getChildAt(2))
        waitUntil { bar.isMenuShowing() }
    }

    /** A long press on a nudge button repeats the nudge until it ends, also when the system cancels it. */
    @Test
    fun cancelledLongPressStopsRepeating() {
        val ui = UiTestComponent()
        val activity = Robolectric.buildActivity(UiTestActivity::class.java).setup().get().also { ui.activity.value = it }
        val model = ViewModelUtil.ofClass(AppBarViewModel::class.java, activity, activity, null, BindableViewModel.defaultConfig(), true)
        var nudges = 0
        model.items = model.itemBuilder()
            .addItem<ButtonAppBarItem> { text = "nudge"; gestureListener = NudgeGestureListener({}, { nudges++ }) }
            .toMutableList()
        val bar = AppBar(activity)
        activity.setContentView(bar)
        bar.viewModel = model
        waitUntil { bar.childCount == 1 }

        val t = SystemClock.uptimeMillis()
        bar.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        waitUntil { nudges > 0 }
        // The cancel arrives 900 ms after the down, while the nudge is repeating, as when the
        // system takes the gesture away.
        bar.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_CANCEL, 5f, 5f, 0))
        // The 200 ms pause lets any repeat already in progress land before the count is taken. The
        // count must then stay the same for the next 500 ms.
        val end = System.currentTimeMillis() + 200
        waitUntil { System.currentTimeMillis() > end }
        val after = nudges
        val later = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > later }
        assertEquals(after, nudges)
    }
}
