/*
 * Turns drags and flings into discrete ticks: each scrollResolutionPixels of motion along the
 * active axis calls onTick once, signed by direction. onTouch records the down and up points, then
 * feeds the GestureDetector. Its onScroll accumulates pixels, and its fling hands the gesture's
 * distance and velocity to MomentumHandler. That handler keeps emitting ticks through
 * moveIndicator on a main-thread coroutine as the velocity decays, until the next ACTION_DOWN
 * cancels it.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.tallelor.ui.adapters.KotlinGestureListener
import kotlin.math.abs
import kotlin.math.floor
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TickScroller(
    context: Context,
    var scrollResolutionPixels: Float,
    var onTickListener: OnTickListener,
    handler: Handler? = null
) :
    KotlinGestureListener(), View.OnTouchListener {

    enum class Polarity {
        Positive, Negative
    }

    enum class Direction {
        Horizontal, Vertical
    }

    interface OnTickListener {
        fun onTick(polarity: Polarity, direction: Direction)
    }

    /**
     * Long press is off so that holding still before dragging does not put the detector into
     * long-press mode, where it stops reporting scrolls.
     */
    private val gestureDetector = GestureDetector(context, this, handler).apply {
        setIsLongpressEnabled(false)
    }

    fun getGestureDetector() = gestureDetector

    private var direction = Direction.Horizontal

    private var lastTouchPoint: Float = 0f
    /**
     * Pixels moved along the axis that have not yet become ticks; it keeps its sign and carries
     * the remainder between scroll events.
     */
    private var scrollDelta: Float = 0f
    private var scrolling = false

    private var startTouchPoint = PointF(0f, 0f)
    private var endTouchPoint = PointF(0f, 0f)

    private var pixelDistanceTraveled: Float = 0f

    private val momentumHandler = MomentumHandler(::convertPixelsToTicks, ::moveIndicator)

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
            scrolling = false
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            momentumHandler.cancelMomentum()

            startTouchPoint = PointF(event.x, event.y)
        } else if (event.action == MotionEvent.ACTION_UP) {
            endTouchPoint = PointF(event.x, event.y)

            // This must be set before the detector sees this ACTION_UP, because that is when the
            // detector reports the fling that reads this value.
            pixelDistanceTraveled = calculatePixelDistanceTraveled()
        }

        return gestureDetector.onTouchEvent(event)
    }

    private fun calculatePixelDistanceTraveled(): Float {
        val x = (if (direction == Direction.Horizontal) startTouchPoint.x else startTouchPoint.y)
        val x1 = (if (direction == Direction.Horizontal) endTouchPoint.x else endTouchPoint.y)

        return abs(x - x1)
    }

    private fun getAxisPosition(event: MotionEvent): Float {
        return if (direction == Direction.Horizontal) event.x else event.y
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (e1 == null) {
            return false
        }

        // A gesture locks in only when its first scroll moves more along the axis than across it;
        // otherwise false is returned and the next scroll event checks again.
        if (!scrolling) {
            val horizontalAxisMovingTooMuchVvertically =
                direction == Direction.Horizontal && abs(e2.x - e1.x) < abs(e2.y - e1.y)
            val verticalAxisMovingTooMuchHorizontally =
                direction == Direction.Vertical && abs(e2.x - e1.x) > abs(e2.y - e1.y)
            val togglingBetweenHorizontalAndVertical =
                horizontalAxisMovingTooMuchVvertically || verticalAxisMovingTooMuchHorizontally

            if (togglingBetweenHorizontalAndVertical) {
                return false
            }

            scrollDelta = 0f
            scrolling = true
            // Starting from the down point means the whole movement since the touch, not just this
            // event's step, counts toward the first tick.
            lastTouchPoint = if (direction == Direction.Horizontal) e1.x else e1.y
        }

        scrollDelta += (if (direction == Direction.Horizontal) e2.x else e2.y) - lastTouchPoint
        lastTouchPoint = if (direction == Direction.Horizontal) e2.x else e2.y

        // With a resolution of 20, a delta of 45 gives 45 / 20 = 2.25, which truncates to 2 ticks;
        // a delta of exactly 20 does not tick, because the test is strict.
        if (abs(scrollDelta) > scrollResolutionPixels) {
            moveIndicator(convertPixelsToTicks(scrollDelta).toInt())

            // Kotlin's remainder keeps the dividend's sign, so 45 leaves 5 and -45 leaves -5,
            // carrying the partial step in the same direction.
            scrollDelta %= scrollResolutionPixels
        }

        return true
    }

    private fun convertPixelsToTicks(pixels: Float): Float {
        return pixels / scrollResolutionPixels
    }

    private fun moveIndicator(ticks: Int) {
        for (i in 0 until abs(ticks)) {
            onTickListener.onTick(
                if (ticks > 0) Polarity.Positive else Polarity.Negative,
                direction
            )
        }
    }

    override fun onFlingKt(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityXPixelsPerSecond: Float,
        velocityYPixelsPerSecond: Float
    ): Boolean {
        // Only the velocity along the active axis matters; the return value tells the detector
        // whether momentum started.
        val velocityPixelsPerSecond: Float = when (direction) {
            Direction.Horizontal -> velocityXPixelsPerSecond
            else -> velocityYPixelsPerSecond
        }

        return momentumHandler.execute(pixelDistanceTraveled, velocityPixelsPerSecond)
    }

    class MomentumHandler(
        private val convertPixelsToTicks: (Float) -> Float,
        private val moveIndicator: KFunction<Unit>
    ) {
        companion object {
            private const val MAX_PIXEL_DISTANCE = 250
            private const val MAX_VELOCITY_IN_PIXELS_PER_SECOND = 500
            private const val FRAMES_PER_SECOND = 24L
            private const val DELAY_TIME_MS = (1000.0 / FRAMES_PER_SECOND).toLong()
            private const val RESISTANCE_COEFFICIENT = .4f
        }

        private var endTouchTime: Long = 0

        private var moveWithMomentumJob: Job? = null
        private val coroutineScope = CoroutineScope(Dispatchers.Main)

        /**
         * Fraction of a tick carried between frames and kept non-negative; the direction comes
         * from each frame's ticks instead.
         */
        private var cumulativeTicks: Float = 0f

        fun execute(pixelDistanceTraveled: Float, velocityPixelsPerSecond: Float): Boolean {
            if (!willTriggerMomentum(pixelDistanceTraveled, velocityPixelsPerSecond)) {
                return false
            }

            performMomentumMovement(velocityPixelsPerSecond)

            return true
        }

        fun cancelMomentum() {
            cumulativeTicks = 0f

            moveWithMomentumJob?.cancel("cancelling momentum updates")
        }

        private fun willTriggerMomentum(distanceX: Float, velocityX: Float): Boolean {
            // Momentum starts only when the finger moved more than 250 pixels and the axis
            // velocity exceeds 500 pixels per second in either direction; both limits are strict.
            return (distanceX > MAX_PIXEL_DISTANCE && abs(velocityX) > MAX_VELOCITY_IN_PIXELS_PER_SECOND)
        }

        private fun performMomentumMovement(velocityX: Float) {
            cumulativeTicks = 0f
            endTouchTime = System.currentTimeMillis()

            moveWithMomentumJob = coroutineScope.launch {
                performPositionUpdate(velocityX)
            }
        }

        // Slows the fling down every frame and emits whole ticks once enough have accumulated
        private suspend fun performPositionUpdate(velocityPixelsPerSecond: Float) {
            delay(DELAY_TIME_MS)

            var velocity = velocityPixelsPerSecond
            var pixelDistance: Float

            do {
                val timeSinceFling = (System.currentTimeMillis() - endTouchTime) / 1000f
                // Each frame keeps 60 percent of the velocity, so 1000 px/s becomes 600 and then
                // 360; about 41 ms after the fling, that gives 0.041 * 600 ≈ 24.6 pixels.
                velocity *= (1 - RESISTANCE_COEFFICIENT)
                pixelDistance = timeSinceFling * velocity
                val ticksToMove =
                    convertPixelsToTicks(pixelDistance)

                cumulativeTicks += abs(ticksToMove)

                // Whole ticks are emitted and the fraction is kept: with 2.7 accumulated, 2 ticks
                // go out, signed like this frame's ticks, and 0.7 remains.
                if (cumulativeTicks > 1f) {
                    val roundedTicks = floor(cumulativeTicks)
                    val adjustedTicks =
                        roundedTicks * (if (ticksToMove > 0) 1f else -1f)

                    @Suppress("UNCHECKED_CAST")
                    (moveIndicator as (Int) -> Unit)(adjustedTicks.toInt())

                    cumulativeTicks -= floor(cumulativeTicks)
                }

                if (abs(pixelDistance) > 1f / FRAMES_PER_SECOND) {
                    delay(DELAY_TIME_MS)
                }
            } while (abs(pixelDistance) > 1f / FRAMES_PER_SECOND)
        }
    }

    /**
     * Claiming the down event lets onTouch report it as consumed, so the rest of the gesture keeps
     * reaching this listener.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }
}
