/*
 * Puts a ResponsiveScrollAdapter behind a HorizontalScrollView, so scrolling can be read and set
 * as a fraction of the scrollable width. Listeners also learn when a user-driven scroll starts,
 * moves and finishes. Touch events and scroll changes are forwarded to the adapter, which uses the
 * touch-down state to tell user scrolls from programmatic ones. The add and remove methods only
 * change the adapter's listener registers. Code that scrolls for the user wraps the move in
 * beginUserScrollEvent and endUserScrollEvent so the adapter counts it as a user scroll.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

class ResponsiveHorizontalScrollView : HorizontalScrollView, ResponsiveScrollAdapter.ScrollViewProvider {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val adapter = ResponsiveScrollAdapter(this)

    var scrollPercentage: Double
        get() = adapter.scrollPercentage
        set(value) {
            adapter.scrollPercentage = value
            // The adapter ignores the value while it considers a scroll in progress, so only the
            // relayout happens then.
            requestLayout()
        }

    var canUserScroll = true

    override val currentScrollPosition: Int
        get() = scrollX

    override val scrollViewContentSize: Double
        get() = (getChildAt(0).right - width).toDouble()

    override fun scrollTo(position: Int) = scrollTo(position, 0)

    override fun addScrollPercentageChangeListener(listener: ResponsiveScrollAdapter.ScrollPercentageChangeListener) {
        adapter.scrollPercentageChangeListeners += listener
    }

    override fun addScrollPositionChangeListener(listener: ResponsiveScrollAdapter.ScrollPositionChangeListener) {
        adapter.scrollPositionChangeListeners += listener
    }

    override fun addScrollingStartedListener(listener: ResponsiveScrollAdapter.ScrollingStartedListener) {
        adapter.scrollingStartedListeners += listener
    }

    override fun addScrollingFinishedListener(listener: ResponsiveScrollAdapter.ScrollingFinishedListener) {
        adapter.scrollingFinishedListeners += listener
    }

    override fun removeScrollPercentageChangeListener(listener: ResponsiveScrollAdapter.ScrollPercentageChangeListener) {
        adapter.scrollPercentageChangeListeners -= listener
    }

    override fun removeScrollPositionChangeListener(listener: ResponsiveScrollAdapter.ScrollPositionChangeListener) {
        adapter.scrollPositionChangeListeners -= listener
    }

    override fun removeScrollingStartedListener(listener: ResponsiveScrollAdapter.ScrollingStartedListener) {
        adapter.scrollingStartedListeners -= listener
    }

    override fun removeScrollingFinishedListener(listener: ResponsiveScrollAdapter.ScrollingFinishedListener) {
        adapter.scrollingFinishedListeners -= listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        adapter.onScrollChanged()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // With user scrolling disabled the event is neither consumed nor passed to the adapter, so
        // touchDown keeps its value.
        if (!canUserScroll)
            return false

        adapter.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canUserScroll)
            super.onInterceptTouchEvent(ev)
        else
            false
    }

    fun beginUserScrollEvent() {
        adapter.simulateTouchAction(MotionEvent.ACTION_DOWN)
    }

    fun endUserScrollEvent() {
        adapter.simulateTouchAction(MotionEvent.ACTION_UP)
    }

    fun scrollByUser(x: Int, y: Int) {
        // The simulated DOWN must come first so that the onScrollChanged raised by scrollBy sees
        // touchDown set and starts a notified scroll; the UP lets the adapter end it once the
        // position stops moving.
        beginUserScrollEvent()
        scrollBy(x, y)
        endUserScrollEvent()
    }

    fun smoothScrollByUser(x: Int, y: Int) {
        beginUserScrollEvent()
        smoothScrollBy(x, y)
        endUserScrollEvent()
    }

}
