/*
 * Reports vertical flings as swipe-down or swipe-up callbacks, ignoring mostly horizontal flings
 * and those under the distance or speed limits.
 */
package app.tallelor.adapters.animationBindingAdpaters

import android.view.MotionEvent

import app.tallelor.ui.adapters.KotlinGestureListener

import kotlin.math.abs

class GestureListener(
    val onSwipeDown: () -> Unit,
    val onSwipeUp: () -> Unit
) : KotlinGestureListener() {
    companion object {
        private const val SWIPE_DISTANCE_THRESHOLD = 100 // minimum distance on vertical axis to activate a vertical swipe
        private const val SWIPE_VELOCITY_THRESHOLD = 100 // minimum velocity to activate a vertical swipe
    }

    /**
     * Claiming the down event lets GestureDetector go on to report the fling.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFlingKt(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null)
            return false

        if (e2 == null)
            return false

        val distanceX = e2.x - e1.x
        val distanceY = e2.y - e1.y

        // Example: a fling from (0,0) to (30,150) with velocityY 400 counts as vertical, since 150
        // and 400 both exceed 100, and its positive distance calls onSwipeDown.
        if (abs(distanceY) > abs(distanceX)) {
            if (abs(distanceY) > SWIPE_DISTANCE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                when {
                    distanceY > 0 -> onSwipeDown.invoke()
                    else -> onSwipeUp.invoke()
                }
            }
        }

        // Always false, so the fling is never reported as consumed.
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return false
    }
}
