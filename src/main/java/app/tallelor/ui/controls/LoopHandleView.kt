/*
 * A draggable loop handle whose state lives in a data binding: isHandleA, isDragging and position
 * are forwarded straight to binding variables. Hit tests check the screen bounds of flag A or flag
 * B, chosen by isHandleA.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import app.tallelor.ui.databinding.ViewLoopHandleBinding
import app.tallelor.ui.utils.screenBounds

class LoopHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DraggableRegionView(context, attrs, defStyleAttr) {
    val binding: ViewLoopHandleBinding

    init {
        // Children may draw outside this view's bounds and padding.
        clipChildren = false
        clipToPadding = false
        binding = ViewLoopHandleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override var isHandleA: Boolean
        get() = binding.isHandleA
        set(value) {
            binding.isHandleA = value
        }

    override var isDragging: Boolean
        get() = binding.isDragging
        set(value) {
            binding.isDragging = value
        }

    override var position: String?
        get() = binding.position
        set(value) {
            binding.position = value
        }

    override fun isPointOnView(point: Point): Boolean {
        return isPointOnDragRegion(point)
    }

    override fun isPointOnDragRegion(point: Point): Boolean {
        // The flag chosen by isHandleA is the only hit area, and the other flag's binding field is
        // not touched.
        val handle = if (binding.isHandleA) {
            binding.flagA!!
        } else {
            binding.flagB!!
        }

        return handle.screenBounds().contains(point.x, point.y)
    }

    /**
     * Uses the same flag test as the drag region, so both give the same answer for any point.
     */
    override fun isPointOnNonDragRegion(point: Point): Boolean {
        return isPointOnDragRegion(point)
    }
}
