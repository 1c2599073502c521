/*
 * Reserves blank space at the top of a layout equal to the window's top inset and draws nothing.
 * Its width comes from the width measure spec. Its height is statusBarSize, which is 0 until an
 * inset value arrives. While attached, the view subscribes to
 * TallelorActivity.windowInsetsObservable; each present value updates statusBarSize and requests a
 * new layout pass. The subscription is stored in a SafeDisposable-backed property on attach and
 * set to null on detach.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.ui.TallelorActivity
import io.reactivex.disposables.Disposable
import kotlin.math.min

class StatusPadding : View {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):
            this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int):
            super(context, attrs, defStyleAttr, defStyleRes) {
        // A view left at the default VISIBLE becomes INVISIBLE so it keeps its layout space
        // without being shown, while GONE set in XML is left as it is.
        if (this.visibility == View.VISIBLE)
            this.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * With a suggested size of 0: AT_MOST 300 gives 0, EXACTLY 300 gives 300, and UNSPECIFIED
         * keeps 0.
         */
        private fun resolveDefaultSize(suggestedSize: Int, measureSpec: Int): Int {
            val mode = MeasureSpec.getMode(measureSpec)
            val size = MeasureSpec.getSize(measureSpec)

            var result = suggestedSize

            when (mode) {
                MeasureSpec.AT_MOST -> result = min(result, size)
                MeasureSpec.EXACTLY -> result = size
                MeasureSpec.UNSPECIFIED -> Unit
            }

            return result
        }
    }

    private var statusBarSize = 0

    private var insetsListenerDisposable: Disposable? by SafeDisposable()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The height spec is ignored, so even an EXACTLY parent gets the inset height.
        val height = statusBarSize

        setMeasuredDimension(width, height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        insetsListenerDisposable = TallelorActivity.windowInsetsObservable
            .subscribe { it.ifPresent {
                statusBarSize = it.systemWindowInsetTop
                // Without this call, onMeasure would not run again and the old height would stay.
                requestLayout()
            } }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        insetsListenerDisposable = null
    }

    // Only reserves the status bar height; nothing is drawn.
    override fun draw(canvas: Canvas) {}
}
