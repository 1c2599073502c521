/*
 * Turns touch gestures into nudges: each press fires one micro nudge, and a long press starts a
 * background loop that calls the macro nudge on the main thread at a fixed rate. The loop keeps
 * running until onLongPressUp cancels longPressJob. The view's pressed state follows down and up
 * events.
 */
package app.tallelor.viewmodels.controls.playerContext

import android.view.MotionEvent
import app.tallelor.ui.utils.TallelorGestureDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NudgeGestureListener(
    val microNudge: () -> Unit,
    val macroNudge: () -> Unit
) : TallelorGestureDetector.SimpleListener() {
    private var longPressJob: Job? = null

    override fun onDown(ev: MotionEvent): Boolean {
        view?.isPressed = true

        // Fires on every down, including one that goes on to become a long press.
        microNudge()

        return true
    }

    override fun onUp(ev: MotionEvent): Boolean {
        view?.isPressed = false

        return true
    }

    override fun onLongPress(ev: MotionEvent) {
        longPressJob = GlobalScope.launch {
            // Cancellation is seen here or inside delay, so the loop stops within one tick.
            while (isActive) {
                withContext(Dispatchers.Main) {
                    macroNudge()
                }
                // Long integer division gives 1000 / 16 = 62 ms, so about 16 macro nudges per
                // second.
                val duration =
                    1000 / TICKS_PER_SECOND //Const amount of ms per a full tick * 1 sec per 1000ms
                delay(duration)
            }
        }
    }

    override fun onLongPressUp(ev: MotionEvent): Boolean {
        view?.isPressed = false
        longPressJob?.cancel()
        return true
    }

    companion object {
        private const val TICKS_PER_SECOND = 16L
    }
}
