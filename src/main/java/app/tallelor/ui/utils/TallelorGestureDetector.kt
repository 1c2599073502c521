/*
 * Turns a stream of MotionEvents into down, up, long-press, scroll and scroll-end callbacks on a
 * Listener, and separately tells single taps from double taps. onTouchEvent keeps a copy of the
 * accepted down event, and later move and scrolling up events measure against it, so they expect
 * onDown to have returned true first. Long presses and single-tap confirmation use coroutine jobs
 * that sleep for the system timeout and then call back on the main dispatcher. Assigning either
 * job field cancels the job it held before. The detector copies its isLongPress and isScrolling
 * flags into the listener whenever they change.
 */
package app.tallelor.ui.utils

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class TallelorGestureDetector(context: Context, var listener: Listener?) {
    companion object {
        /**
         * The system long-press timeout in milliseconds, as a Long for delay.
         */
        internal val LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout().toLong()
    }

    /**
     * onDown's result decides whether a gesture is tracked at all, and the result of onUp or
     * onLongPressUp becomes the ACTION_UP return value.
     */
    interface Listener {
        var view: View?
        var isLongPress: Boolean
        var isScrolling: Boolean

        fun onDown(ev: MotionEvent): Boolean
        fun onUp(ev: MotionEvent): Boolean
        fun onLongPress(ev: MotionEvent)
        fun onLongPressUp(ev: MotionEvent): Boolean
        fun onScroll(from: MotionEvent, to: MotionEvent, delta: PointF): Boolean
        fun onScrollEnd(from: MotionEvent, to: MotionEvent, delta: PointF)
    }

    /**
     * Every Boolean callback here returns false, so a subclass must override onDown to get any
     * gesture tracked.
     */
    abstract class SimpleListener : Listener {
        override var view: View? = null
        override var isLongPress: Boolean = false
        override var isScrolling: Boolean = false

        override fun onDown(ev: MotionEvent): Boolean {
            return false
        }

        override fun onUp(ev: MotionEvent): Boolean {
            return false
        }

        override fun onLongPress(ev: MotionEvent) {}

        override fun onLongPressUp(ev: MotionEvent): Boolean {
            return false
        }

        override fun onScroll(from: MotionEvent, to: MotionEvent, delta: PointF): Boolean {
            return false
        }

        override fun onScrollEnd(from: MotionEvent, to: MotionEvent, delta: PointF) {}
    }

    /**
     * Fed by calls to onTap rather than by onTouchEvent: a second tap within DOUBLE_TAP_TIMEOUT
     * reports a double tap, otherwise the single tap is confirmed on the main thread.
     */
    class DoubleTapTimer(
        var onDoubleTapListener: OnDoubleTapListener? = null
    ) {
        companion object {
            internal val DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout().toLong()
        }

        interface OnDoubleTapListener {
            fun onSingleTapConfirmed(token: Any?, point: PointF)
            fun onDoubleTap(token: Any?, point: PointF)
        }

        /**
         * Passed back to both callbacks and read when the callback fires, not when the tap
         * arrived.
         */
        var token: Any? = null

        /**
         * Assigning null here cancels a pending single-tap timer.
         */
        private var timerJob: Job? = null
            set(value) {
                field?.cancel()
                field = value
            }

        /**
         * Taps at 0 ms and 100 ms with a 300 ms timeout give one onDoubleTap and no
         * onSingleTapConfirmed.
         */
        fun onTap(point: PointF) {
            synchronized(this) {
                if (isRunning) {
                    timerJob = null
                    onDoubleTapListener?.onDoubleTap(token, point)
                } else {
                    timerJob = GlobalScope.launch {
                        delay(DOUBLE_TAP_TIMEOUT)
                        withContext(Dispatchers.Main) {
                            timerJob = null
                            onDoubleTapListener?.onSingleTapConfirmed(token, point)
                        }
                    }
                }
            }
        }

        /**
         * Drops a pending single tap without calling either callback.
         */
        fun cancel() {
            synchronized(this) {
                timerJob = null
            }
        }

        val isRunning: Boolean
            get() {
                return timerJob != null
            }
    }

    /**
     * Holds the copy made on ACTION_DOWN, and the setter recycles the previous copy. The
     * long-press coroutine also reads it.
     */
    @Volatile
    private var lastDownEvent: MotionEvent? = null
        set(value) {
            field?.recycle()
            field = value
        }

    /**
     * Pixels the pointer must travel from the down point before a move counts as a scroll.
     */
    val SCALED_TOUCH_SLOP: Int = ViewConfiguration.get(context).scaledTouchSlop

    var isLongPress = false
        private set(value) {
            field = value
            listener?.isLongPress = value
        }

    var isScrolling = false
        private set(value) {
            field = value
            listener?.isScrolling = value
        }

    private var longPressJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    /**
     * Disabling cancels a pending long press and clears the flag. Enabling takes effect from the
     * next down.
     */
    var isLongPressEnabled: Boolean = true
        set(value) {
            field = value
            if (!value) {
                longPressJob = null
                isLongPress = false
            }
        }

    /**
     * Raw screen coordinates are used, so the delta does not depend on where the view sits.
     */
    private fun getDelta(from: MotionEvent, to: MotionEvent) =
        PointF(to.rawX - from.rawX, to.rawY - from.rawY)

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Cancels any long-press timer left from an earlier gesture.
                longPressJob = null
                if (listener?.onDown(event) == true) {
                    // A copy is taken because the framework recycles the event after dispatch.
                    lastDownEvent = MotionEvent.obtain(event)
                    if (isLongPressEnabled) {
                        // Reports a long press once the timeout passes without the job being cancelled
                        longPressJob = GlobalScope.launch {
                            delay(LONG_PRESS_TIMEOUT)
                            // A move past the slop or an up during the delay cancels the job, and
                            // this check catches that.
                            if (!isActive) return@launch
                            withContext(Dispatchers.Main) {
                                val lastEvent = lastDownEvent
                                // Checked again after switching to main, because a cancellation
                                // may arrive in between.
                                if (this@launch.isActive && lastEvent != null) {
                                    isLongPress = true
                                    listener?.onLongPress(lastEvent)
                                }
                            }
                        }
                    }
                    return true
                }
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                val lastEvent = lastDownEvent!!
                val delta = getDelta(lastEvent, event)

                // With an 8 px slop, a move of (6, 6) has a length of about 8.49 and starts a
                // scroll. After that, every move scrolls, even one back inside the slop.
                if (isScrolling || delta.length() >= SCALED_TOUCH_SLOP) {
                    longPressJob = null
                    isScrolling = true
                    return listener?.onScroll(lastEvent, event, delta) ?: false
                } else {
                    // Small moves are still consumed, so the gesture keeps arriving.
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                longPressJob = null

                if (isScrolling) {
                    val lastEvent = lastDownEvent!!
                    listener?.onScrollEnd(lastEvent, event, getDelta(event, lastEvent))
                }

                // A long-press release takes the place of onUp, and either result is returned.
                val needMoreListening = if (isLongPressEnabled && isLongPress) {
                    listener?.onLongPressUp(event) ?: false
                } else {
                    listener?.onUp(event) ?: false
                }

                // Recycles the down copy and resets both flags, which also resets them in the
                // listener.
                lastDownEvent = null
                isLongPress = false
                isScrolling = false

                return needMoreListening
            }
            MotionEvent.ACTION_CANCEL -> {
                longPressJob = null
                // A long press ends as on up, so the listener releases what it started.
                if (isLongPressEnabled && isLongPress) listener?.onLongPressUp(event)
                lastDownEvent = null
                isLongPress = false
                isScrolling = false
                return false
            }
            else -> {
                // Other actions, such as extra pointers, are left unhandled.
                return false
            }
        }
    }

}
