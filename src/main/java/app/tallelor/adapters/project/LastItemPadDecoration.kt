/*
 * Adds a bottom inset to the adapter's final item only, turning the dp value into pixels for the
 * screen's density.
 */
package app.tallelor.adapters.project

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves room under the last row so the floating "create project" button does not cover it.
 */
class LastItemPadDecoration(private val padDp: Float = 88f) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view already removed from the adapter reports NO_POSITION and gets no pad.
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            // With the default 88 dp at density 2.625 this is 231 px; toInt drops any fraction.
            outRect.bottom = (padDp * view.resources.displayMetrics.density).toInt()
        }
    }
}
