/*
 * A spacer view whose measured width is half that of the nearest ancestor whose layout width is
 * not wrap_content. It stays invisible unless the styled debug attribute is true. When its width
 * changes between measures, it asks its direct parent to lay out again so the layout can respond
 * to the new size. With debug set, onDraw falls through to the default View drawing.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import app.tallelor.ui.R

class HalfWidthPadding : View {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        // The TypedArray is recycled in finally, so it is released even if reading the attribute
        // throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.HalfWidthPadding, defStyle, defStyleRes)
        try {
            debug = a.getBoolean(R.styleable.HalfWidthPadding_debug, false)
        } finally {
            a.recycle()
        }

        // Only a VISIBLE view is switched, so GONE set in xml is kept. INVISIBLE still takes up
        // layout space, which a spacer needs.
        if (!debug && visibility == VISIBLE) {
            visibility = View.INVISIBLE
        }
    }

    var debug = false
    private var previousWidth = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var view : View = this
        var parent : View
        // The spec-derived size stays the result when no ancestor qualifies. For example, a 720 px
        // ancestor gives a measured width of 360.
        var width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        // walk up to the first ancestor whose width is not wrap_content
        do {
            parent = view.parent as View

            if (parent.layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = parent.measuredWidth / 2  // half
                break
            }

            view = parent
        } while (view.parent != null)

        setMeasuredDimension(
            width,
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )

        // previousWidth starts at 0, so the first non-zero width always triggers a parent layout.
        // Later passes trigger one only when the width actually changes.
        if (previousWidth != width) {
            previousWidth = width
            (this.parent as View).requestLayout()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // forces invisible regardless of xml
        if (!debug && visibility == VISIBLE) {
            visibility = View.INVISIBLE
        }

        if (debug) {
            super.onDraw(canvas)
        }
    }
}
