/*
 * Draws a horizontal line under RecyclerView children with a single Paint whose stroke width and
 * color back the thickness and color properties. The defaults come from the divider dimension and
 * the dark divider color.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.ui.R
import kotlin.math.roundToInt

class DividerItemDecoration(
    val context: Context,
    thickness : Float? = null,
    color : Int? = null
) : RecyclerView.ItemDecoration() {
    private val paint = Paint()
    private val bounds = Rect()
    private val boundsF = RectF()

    var thickness: Float
        get() = paint.strokeWidth
        set(value) { paint.strokeWidth = value }

    var color: Int
        get() = paint.color
        set(value) { paint.color = value }

    init {
        this.thickness = thickness ?: context.resources.getDimension(R.dimen.divider)
        this.color = color ?: context.getColor(R.color.dividerDark)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        // Covers child indexes 0 through itemCount - 2. With 0 or 1 items nothing is drawn, and
        // with 3 items lines go under children 0 and 1.
        for (i in 0 until adapter.itemCount - 1) {
            parent.getChildAt(i)?.apply {
                parent.getDecoratedBoundsWithMargins(this, bounds)
                // Adding translationY keeps the line under a child that is moving vertically.
                bounds.bottom += translationY.roundToInt()
                boundsF.set(bounds)
                canvas.drawLine(boundsF.left, boundsF.bottom, boundsF.right, boundsF.bottom, paint)
            }
        }
    }
}
