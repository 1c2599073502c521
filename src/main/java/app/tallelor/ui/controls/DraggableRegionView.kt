/*
 * An abstract RegionView base that turns off clipping of children and padding and leaves position,
 * handle and dragging state to subclasses.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet

abstract class DraggableRegionView : RegionView {
    constructor (context: Context) : this(context, null)
    constructor (context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor (context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    init {
        // Without this, parts drawn outside the view's bounds would be cut off.
        clipToPadding = false
        clipChildren = false
    }

    abstract var position: String?
    abstract var isHandleA: Boolean
    abstract var isDragging: Boolean
}
