/*
 * A FrameLayout that takes every touch from its children and lets interceptListener decide each
 * event: consume it, refuse it, or pass it to the first child.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchInterceptor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    var interceptListener: ((MotionEvent) -> Result)? = null

    enum class Result {
        Handled, Unhandled, Pass
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (interceptListener?.invoke(ev) ?: Result.Pass) {
            Result.Handled -> true
            Result.Unhandled -> false
            // Pass, which is also used when no listener is set, needs a child at index 0.
            Result.Pass -> getChildAt(0).dispatchTouchEvent(ev)
        }
    }
}
