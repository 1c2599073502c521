/*
 * A ConstraintLayout that pads its left and right sides by half the width of the nearest ancestor
 * whose layout width is not wrap_content. The padding is worked out again on every measure pass,
 * and edgeLimit exposes the current value as read-only.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

open class HalfWidthPaddedConstraintLayout : ConstraintLayout {
    var edgeLimit : Int = 0
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var view : View = this
        var parent : View
        var width = 0

        // walk up to the first ancestor whose width is not wrap_content
        do {
            parent = view.parent as View

            if (parent.layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // This is the width the ancestor recorded when it was last measured, not a width
                // taken from this pass's measure specs.
                width = parent.measuredWidth
                break
            }

            view = parent
        } while (view.parent != null)

        // If no ancestor qualifies, width stays 0 and the padding becomes 0. A 1080 px ancestor
        // gives 540 px on each side.
        width /= 2  // half

        // setPadding is called only when the half width changes, so a measure pass with an
        // unchanged width does not set the padding again.
        if (edgeLimit != width) {
            edgeLimit = width
            setPadding(edgeLimit, 0, edgeLimit, 0)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
