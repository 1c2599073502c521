/*
 * A horizontal layout that turns its own gesture detector's callbacks into taps, long presses and
 * drags of child views of type T, while subclasses decide the hit regions and what clicks and
 * moves mean. A long press on a drag region fills draggingViews and stops the parent scroll view
 * from scrolling. Later scroll events translate those views by finger delta plus any auto-scroll
 * offset. Holding the finger near a screen edge starts a coroutine that scrolls the parent each
 * tick. Lifting the finger clears the drag state and re-enables scrolling, and dipsPerSecond maps
 * x positions to time.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.math.MathUtils

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.settings.Settings
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.utils.TallelorGestureDetector
import app.tallelor.ui.utils.convertToDip
import app.tallelor.ui.utils.firstParent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext
import kotlin.math.round
import kotlin.math.roundToLong

abstract class DragLayout<T : View> : HalfWidthPaddedConstraintLayout, TallelorGestureDetector.Listener,
    CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    @Suppress("MemberVisibilityCanBePrivate")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    override var isScrolling = false
    override var isLongPress = false

    private val gestureDetector by lazy { TallelorGestureDetector(context, this) }

    private var scrollJob: Job? by SafeJob()

    var dipsPerSecond = Settings.DIPS_PER_SECOND_DEFAULT
        set(value) {
            field = value
            updateViews()
        }

    override var view: View? = null

    /**
     * Subtracts edgeLimit from x and divides by the converted dipsPerSecond to get seconds, then
     * microseconds; e.g. edgeLimit 0, a converted rate of 100 and x 250 give 2.5 s,
     * Time(2_500_000).
     */
    protected fun T.toTime() =
        Time(((this.x - edgeLimit).toDouble() / resources.convertToDip(dipsPerSecond) * 1e6).roundToLong())

    /**
     * Inverse of toTime, rounded to the nearest whole pixel.
     */
    protected fun Time.toPixels() =
        round(microseconds / 1e6 * resources.convertToDip(dipsPerSecond)).toInt()

    protected open var draggingViews: List<T>? = null
    protected var currentPosition = PointF(0f, 0f)

    protected val views = mutableListOf<T>()

    protected abstract fun updateViews()

    private var scrollByPerSecond = 0
    private var scrollChange = 0
    private var currentDeltaX = 0f

    /**
     * Returns whether the raw screen point lies on any child view.
     */
    override fun onDown(ev: MotionEvent): Boolean {
        return views.any {
            pointOnView(it, PointF(ev.rawX, ev.rawY))
        }
    }

    /**
     * While a drag is active the dragged views receive the click; otherwise the views whose click
     * region holds the point do, and false is returned when there are none.
     */
    override fun onUp(ev: MotionEvent): Boolean {
        return draggingViews?.let { startViews ->
            val point = PointF(ev.rawX, ev.rawY)
            viewsClicked(startViews, point)
            true
        } ?: run {
            views.filter {
                pointOnClickRegion(it, PointF(ev.rawX, ev.rawY))
            }.ifEmpty {
                null
            }?.let {
                viewsClicked(it, PointF(ev.rawX, ev.rawY))
                true
            } ?: false
        }
    }

    protected abstract fun viewsClicked(views: List<T>, point: PointF)
    protected open fun viewsLongPressed(views: List<T>, point: PointF) {}


    protected abstract fun pointOnView(view: T, point: PointF): Boolean

    protected abstract fun pointOnDragRegion(view: T, point: PointF): Boolean

    protected abstract fun pointOnClickRegion(view: T, point: PointF): Boolean

    override fun onLongPress(ev: MotionEvent) {
        val point = PointF(ev.rawX, ev.rawY)
        // Resets the auto-scroll offset so a new drag starts from zero.
        scrollChange = 0
        draggingViews = views.filter {
            pointOnDragRegion(it, point)
        }.ifEmpty { null }

        // No drag region was hit, so the click-region views get the long press, even as an empty
        // list.
        if (draggingViews == null) views.filter {
            pointOnClickRegion(it, point)
        }.let { viewsLongPressed(it, point) }
        else {
            (firstParent(this) { it is ResponsiveHorizontalScrollView } as? ResponsiveHorizontalScrollView)?.let {
                it.canUserScroll = false
            }
            updateViews()
        }

    }

    override fun onLongPressUp(ev: MotionEvent): Boolean {
        // Returns false for a long press that started no drag.
        if (draggingViews == null) return false

        scrollJob = null
        draggingViews = null
        (firstParent(this) { it is ResponsiveHorizontalScrollView } as? ResponsiveHorizontalScrollView)?.let {
            it.canUserScroll = true
        }
        updateViews()

        postInvalidate()
        return true
    }

    private fun startScrollJob() {
        // The non-null cast requires a ResponsiveHorizontalScrollView ancestor.
        val scrollView = (firstParent(this) { it is ResponsiveHorizontalScrollView } as ResponsiveHorizontalScrollView)
            .apply {
                beginUserScrollEvent()
            }
        scrollJob = launch {
            while (isActive) {
                // Splits the per-second speed into ticks, 1000 / 50 = 20 per second, so 200 per
                // second moves 10 pixels a tick, truncated to an int.
                val scrollBy = (scrollByPerSecond / (1000L / SCROLL_INTERVAL_MS).toFloat()).toInt()
                // Scrolls only while the parent has room left in that direction; scrollChange
                // collects each step so the dragged views follow the content.
                if ((scrollBy < 0 && scrollView.scrollPercentage > 0.0) || scrollBy > 0 && scrollView.scrollPercentage < 1.0) {
                    scrollChange += scrollBy
                    scrollView.scrollBy(scrollBy, 0)
                    updateDraggingView()
                }
                delay(SCROLL_INTERVAL_MS)
            }
        }.apply {
            invokeOnCompletion {
                scrollView.smoothScrollBy(0, 0)
                scrollView.endUserScrollEvent()
            }
        }
    }

    override fun onScroll(from: MotionEvent, to: MotionEvent, delta: PointF): Boolean {
        return (isLongPress && draggingViews != null).also {
            if (it) {
                currentPosition = PointF(
                    MotionEvent.PointerCoords().apply {
                        to.getPointerCoords(0, this)
                    }.x,
                    MotionEvent.PointerCoords().apply {
                        to.getPointerCoords(0, this)
                    }.y
                )

                with(resources) {
                    val min = convertToDip(EDGE_SCRIM)
                    val max = displayMetrics.widthPixels - min
                    currentDeltaX = delta.x

                    // Auto-scroll while the finger is held near either screen edge
                    if (to.rawX <= min) {
                        // A null job makes the first test null, so a start then rests on the
                        // speed, which is 0 after leaving an edge; an active job restarts only
                        // when the direction flips.
                        if (scrollJob?.isActive == false || scrollByPerSecond >= 0) {
                            scrollByPerSecond = -convertToDip(SCROLL_INTERVAL_DPS).toInt()
                            startScrollJob()
                        }
                    } else if (to.rawX >= max) {
                        if (scrollJob?.isActive == false || scrollByPerSecond <= 0) {
                            scrollByPerSecond = convertToDip(SCROLL_INTERVAL_DPS).toInt()
                            startScrollJob()
                        }
                    } else {
                        // Zeroing the speed lets the next edge hit start a fresh job.
                        scrollJob = null
                        scrollByPerSecond = 0
                    }
                }
                updateDraggingView()
            }
        }
    }

    private fun updateDraggingView(): List<T>? {
        return draggingViews?.also { startViews ->
            with(startViews) {
                // Clamps the shared translation so the leftmost dragged view stays between
                // edgeLimit and measuredWidth - edgeLimit; e.g. edgeLimit 50, leftmost left 200,
                // width 1000 give limits -150 and 750.
                val startLimit =
                    edgeLimit - (minOfOrNull { it.left } ?: 0)
                val endLimit =
                    measuredWidth - edgeLimit - (minOfOrNull { it.left } ?: 0)

                forEach {
                    it.translationX = MathUtils.clamp(
                        scrollChange + currentDeltaX,
                        startLimit.toFloat(),
                        endLimit.toFloat()
                    )
                }

                draggingViewPositionChanged()
            }
        }
    }


    override fun onScrollEnd(from: MotionEvent, to: MotionEvent, delta: PointF) {
        // Only drags that began from a long press are finalized.
        if (isLongPress && draggingViews != null) {
            draggingViewPositionFinalized()
        }
    }

    protected abstract fun draggingViewPositionFinalized()

    protected abstract fun draggingViewPositionChanged()

    override fun onTouchEvent(event: MotionEvent): Boolean {

        return gestureDetector.onTouchEvent(event)
    }

    // All touches go to this layout's own gesture detector
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    companion object {
        /**
         * EDGE_SCRIM is the edge band width; SCROLL_INTERVAL_DPS is the auto-scroll speed per
         * second, both converted through convertToDip before use.
         */
        const val EDGE_SCRIM = 48f //dp
        const val SCROLL_INTERVAL_DPS = 200f
        const val SCROLL_INTERVAL_MS = 50L
    }
}
