/*
 * Bridges ObservableList change callbacks to RecyclerView adapter notifications, so a list and its
 * adapter stay in step without diffing.
 */
package app.tallelor.ui.adapters

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

/**
 * Passes each change of an observable list on to the adapter that shows it, as the matching
 * item notification.
 */
open class ObservableListAdapterChangeHandler<T, VH : RecyclerView.ViewHolder>(
    private val adapter: RecyclerView.Adapter<VH>
) : ObservableList.OnListChangedCallback<ObservableList<T>>() {

    /**
     * An unspecified change gives the adapter no positions, so the whole list is redrawn.
     */
    override fun onChanged(sender: ObservableList<T>) = adapter.notifyDataSetChanged()

    /**
     * Positions and counts pass through unchanged. For example, inserting 3 items at index 5
     * becomes notifyItemRangeInserted(5, 3).
     */
    override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeChanged(positionStart, itemCount)

    override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeInserted(positionStart, itemCount)

    // A range move has no single notification, so several moved items redraw the whole list.
    override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) =
        if (itemCount == 1) adapter.notifyItemMoved(fromPosition, toPosition) else adapter.notifyDataSetChanged()

    /**
     * Removals also pass through unchanged, so the adapter must already reflect the shorter list
     * when this runs.
     */
    override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeRemoved(positionStart, itemCount)
}
