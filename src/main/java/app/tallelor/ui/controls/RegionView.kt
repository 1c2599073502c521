/*
 * Declares an abstract FrameLayout whose subclasses answer hit tests for a Point: whether it lies
 * on the view, on its drag region, or on its non-drag region.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class RegionView : FrameLayout {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    abstract fun isPointOnView(point: Point): Boolean
    abstract fun isPointOnNonDragRegion(point: Point): Boolean
    abstract fun isPointOnDragRegion(point: Point): Boolean
}
