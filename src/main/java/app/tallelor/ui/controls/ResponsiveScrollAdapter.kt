/*
 * Tracks scrolling on any ScrollViewProvider and turns raw scroll changes into percentage,
 * position, started and finished notifications. The host forwards touch actions, which set
 * touchDown, and each onScrollChanged. A change starts a scroll only while touchDown is set, and
 * changes outside a scroll are dropped. Starting a scroll starts the Monitor, whose callback
 * checkScrollingStatus ends the scroll once the finger is up and the position has stopped moving.
 * Finished listeners are then notified on the main dispatcher.
 */
package app.tallelor.ui.controls

import android.view.MotionEvent

import app.tallelor.kit.util.EventRegister
import app.tallelor.kit.util.Monitor
import app.tallelor.kit.util.UniqueEventRegister

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResponsiveScrollAdapter(private val provider: ScrollViewProvider) {

    interface ScrollViewProvider {
        val currentScrollPosition: Int
        val scrollViewContentSize: Double
        fun scrollTo(position: Int)
        fun addScrollPercentageChangeListener(listener: ScrollPercentageChangeListener)
        fun removeScrollPercentageChangeListener(listener: ScrollPercentageChangeListener)
        fun addScrollPositionChangeListener(listener: ScrollPositionChangeListener)
        fun removeScrollPositionChangeListener(listener: ScrollPositionChangeListener)
        fun addScrollingStartedListener(listener: ScrollingStartedListener)
        fun removeScrollingStartedListener(listener: ScrollingStartedListener)
        fun addScrollingFinishedListener(listener: ScrollingFinishedListener)
        fun removeScrollingFinishedListener(listener: ScrollingFinishedListener)
    }

    private val _scrollPercentageChangeListeners = UniqueEventRegister<ScrollPercentageChangeListener>()
    private val _scrollPositionChangeListeners   = UniqueEventRegister<ScrollPositionChangeListener>()
    private val _scrollingStartedListeners       = UniqueEventRegister<ScrollingStartedListener>()
    private val _scrollingFinishedListeners      = UniqueEventRegister<ScrollingFinishedListener>()

    private var isScrolling = false
    set(value) {
        if (field == value)
            return

        field = value
        if (!field)
            onScrollingFinished()
    }

    private var touchDown = false
    private var lastPosition = 0

    private val monitor = Monitor(100, { checkScrollingStatus(it) })


    var scrollPercentage: Double
        get() = provider.currentScrollPosition / provider.scrollViewContentSize
        set(value) {
            // Writes are dropped during a scroll so an incoming value cannot move the view while
            // the user is scrolling it.
            if (isScrolling)
                return

            // Math.rint rounds to the nearest pixel, e.g. 0.3 * 800 gives 240, and 0.3 * 805 =
            // 241.5 gives 242 because ties go to the even integer.
            provider.scrollTo(Math.rint(value * provider.scrollViewContentSize).toInt())
        }


    val scrollPercentageChangeListeners: EventRegister<ScrollPercentageChangeListener>
        get() = _scrollPercentageChangeListeners

    val scrollPositionChangeListeners: EventRegister<ScrollPositionChangeListener>
        get() = _scrollPositionChangeListeners

    val scrollingStartedListeners: EventRegister<ScrollingStartedListener>
        get() = _scrollingStartedListeners

    val scrollingFinishedListeners: EventRegister<ScrollingFinishedListener>
        get() = _scrollingFinishedListeners



    internal fun checkScrollingStatus(state: Monitor.State) {
        // Still scrolling if the finger is down or the position moved since the previous check,
        // e.g. last 300 and now 340 keeps scrolling, while 340 again with no touch ends it.
        isScrolling = touchDown || Math.abs(provider.currentScrollPosition - lastPosition) != 0
        lastPosition = provider.currentScrollPosition
        if (!isScrolling) {
            // taskComplete is reported only once scrolling has ended; the next scroll start calls
            // monitor.start again.
            state.taskComplete()
        }
    }

    private fun onScrollingStarted() {
        _scrollingStartedListeners.notify { onScrollingStarted() }

        // Seeds lastPosition so the first check compares against the position at the start of the
        // scroll.
        lastPosition = provider.currentScrollPosition
        monitor.start()
    }

    /**
     * The callbacks are dispatched to the main dispatcher rather than run inside the setter, so
     * they run after the check that ended the scroll returns.
     */
    private fun onScrollingFinished(): Job = GlobalScope.launch(Dispatchers.Main) {
        _scrollingFinishedListeners.notify { onScrollingFinished() }
    }

    fun onScrollChanged() {
        // Outside a scroll, a change with no touch down, such as the scrollTo from the percentage
        // setter, notifies no one.
        if (!isScrolling)
            if (touchDown) {
                isScrolling = true
                onScrollingStarted()
            } else
                return

        // The percentage is read once before notifying, so every percentage listener receives the
        // same value.
        val percentage = scrollPercentage
        _scrollPositionChangeListeners.notify { onScrollPositionChanged(provider.currentScrollPosition) }
        _scrollPercentageChangeListeners.notify { onScrollPercentageChanged(percentage) }
    }

    /**
     * A null event throws at the !! operator.
     */
    fun onTouchEvent(ev: MotionEvent?) = simulateTouchAction(ev!!.action)

    fun simulateTouchAction(action: Int) {
        // Only DOWN, UP and CANCEL change touchDown, and all other actions are ignored.
        when (action) {
            MotionEvent.ACTION_DOWN -> touchDown = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchDown = false
        }
    }

    interface ScrollPercentageChangeListener {
        fun onScrollPercentageChanged(percentage: Double)
    }

    interface ScrollPositionChangeListener {
        fun onScrollPositionChanged(position: Int)
    }

    interface ScrollingStartedListener {
        fun onScrollingStarted()
    }

    interface ScrollingFinishedListener {
        fun onScrollingFinished()
    }
}
