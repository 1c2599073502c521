/*
 * An ItemTouchHelper callback for drag-only reordering. Drags begin only through the handler the
 * adapter receives from DragStartController. Each move, selection and release is forwarded to
 * EventHandler, which owns the data and its ordering. Swipes are disabled and their flags are 0.
 */
package app.tallelor.ui.controls

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-only callback: rows are moved by drags that the adapter starts itself (through
 * DragStartController), along the given orientation, and the adapter handles the moves.
 */
class DragAndDropCallback(
    private val orientation: Orientation,
    private val eventHandler: EventHandler,
) : ItemTouchHelper.Callback() {

    enum class Orientation {
        Vertical,
        Horizontal,
    }

    /**
     * canDropOver decides whether a drop target is allowed. onRowMoved then performs the move;
     * onRowSelected fires when a drag starts, and onRowClear fires once the row settles.
     */
    interface EventHandler {
        fun onRowMoved(current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
        fun canDropOver(current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean
        fun onRowSelected(viewHolder: RecyclerView.ViewHolder?)
        fun onRowClear(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?)
    }

    /**
     * The adapter receives the function that starts a drag for a row (ItemTouchHelper.startDrag).
     */
    interface DragStartController {
        fun bindDragStart(handler: (RecyclerView.ViewHolder) -> Unit)
    }

    /**
     * Off, so a long press never starts a drag; only the bound startDrag handler does.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * Swiping is disabled, so onSwiped is never expected to be called.
     */
    override fun isItemViewSwipeEnabled(): Boolean = false

    /**
     * Horizontal uses START and END rather than LEFT and RIGHT, so the directions follow the
     * layout direction. Swipe flags are always 0.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = when (orientation) {
            Orientation.Vertical -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
            Orientation.Horizontal -> ItemTouchHelper.START or ItemTouchHelper.END
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = eventHandler.canDropOver(current, target)

    /**
     * Always returns true, which tells ItemTouchHelper the move took place. onRowMoved must
     * therefore actually move the item and notify the adapter.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        eventHandler.onRowMoved(viewHolder, target)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * Only the start of a drag is forwarded. The idle state that follows a release arrives with a
     * null holder and reaches the handler through clearView instead. super is still called for
     * every state.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            eventHandler.onRowSelected(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    /**
     * super runs first so the row's default appearance is restored before the handler is told the
     * drag has ended.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        eventHandler.onRowClear(recyclerView, viewHolder)
    }
}
