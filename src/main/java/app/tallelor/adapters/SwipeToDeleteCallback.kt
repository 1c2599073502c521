/*
 * Turns a swipe on a SwipeItem row into a callback while the row springs back. During a swipe, a
 * touch listener sets swipeBack on finger-up or cancel. The next convertToAbsoluteDirection call
 * clears that flag, fires swipedLeft or swipedRight for the holder stored by onSelectedChanged,
 * flips its directionSwitch and reports no direction.
 */
package app.tallelor.adapters

import android.graphics.Canvas
import android.view.MotionEvent

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeToDeleteCallback : ItemTouchHelper.Callback() {
    var swipedLeft: ((RecyclerView.ViewHolder) -> Unit)? = null
    var swipedRight: ((RecyclerView.ViewHolder) -> Unit)? = null
    private var swipeBack = false
    private var currentSelection: RecyclerView.ViewHolder? = null

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Non-SwipeItem holders get no flags, so they never move.
        if (viewHolder !is SwipeItem) {
            return makeMovementFlags(0, 0)
        }

        // The switch picks one side: true allows only END/RIGHT and false only START/LEFT, so each
        // row swipes the way its last toggle left it.
        val swipeFlags = if (viewHolder.directionSwitch) ItemTouchHelper.END or ItemTouchHelper.RIGHT else ItemTouchHelper.START or ItemTouchHelper.LEFT
        return makeMovementFlags(0, swipeFlags)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Drag flags are 0, so this is never asked to reorder.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (direction) {
            ItemTouchHelper.START, ItemTouchHelper.LEFT -> {
                swipedLeft?.invoke(viewHolder)
            }
            ItemTouchHelper.END, ItemTouchHelper.RIGHT -> {
                swipedRight?.invoke(viewHolder)
            }
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        currentSelection = viewHolder
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (swipeBack) {
            swipeBack = false

            (currentSelection as? SwipeItem ?: return 0).apply {
                when (directionSwitch) {
                    true -> swipedRight?.invoke(currentSelection!!)
                    else -> swipedLeft?.invoke(currentSelection!!)
                }
                // Toggling makes the next swipe on this holder go the other way, since
                // getMovementFlags reads this value.
                directionSwitch = !directionSwitch
            }

            return 0
        }

        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    private fun setTouchListener(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Returning false leaves the event to RecyclerView and ItemTouchHelper; the listener is
        // replaced on each swipe frame.
        recyclerView.setOnTouchListener { _, event ->
            swipeBack =
                event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP

            false
        }
    }

    interface SwipeItem {
        var directionSwitch: Boolean
    }
}
