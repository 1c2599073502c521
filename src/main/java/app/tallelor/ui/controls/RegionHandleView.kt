/*
 * Draggable handle whose state (dragging, which handle, position text, label) is kept in the data
 * binding variables, so the inflated layout reflects each change. Only the flag of the active
 * handle, flagA or flagB as chosen by isHandleA, counts as touchable, and any touch on it is
 * treated as a drag; no area is a non-drag region.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater

import app.tallelor.ui.databinding.ViewRegionHandleBinding
import app.tallelor.ui.utils.screenBounds

class RegionHandleView : DraggableRegionView {
    val binding: ViewRegionHandleBinding

    override var isDragging: Boolean
        get() = binding.isDragging
        set(value) {
            binding.isDragging = value
        }

    override var isHandleA: Boolean
        get() = binding.isHandleA
        set(value) {
            binding.isHandleA = value
        }

    override var position: String?
        get() = binding.position
        set(value) {
            binding.position = value
        }

    var label: String?
        get() = binding.label
        set(value) {
            binding.label = value
        }

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        // Lets the inflated children draw beyond this view's bounds and padding.
        clipChildren = false
        clipToPadding = false
        val inflater = LayoutInflater.from(context)
        binding = ViewRegionHandleBinding.inflate(inflater, this, true)
    }

    override fun isPointOnView(point: Point): Boolean = isPointOnDragRegion(point)

    override fun isPointOnNonDragRegion(point: Point): Boolean = false

    override fun isPointOnDragRegion(point: Point): Boolean {
        // isHandleA true picks flagA, otherwise flagB; the point is tested against that flag's
        // screen bounds only.
        val flag = if (binding.isHandleA) binding.flagA else binding.flagB
        return flag.screenBounds().contains(point.x, point.y)
    }
}
