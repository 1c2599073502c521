/*
 * An ObservableList callback that sends every range event to the one abstract onChanged, dropping
 * the positions and counts.
 */
package app.tallelor.ui.utils

import androidx.databinding.ObservableList

/**
 * A list callback where every kind of change, ranges included, ends in onChanged.
 */
abstract class AbstractObservableListOnListChangedCallback<T> : ObservableList.OnListChangedCallback<ObservableList<T>>() {
    /**
     * Subclasses implement only this. For example, inserting 2 items at index 0 arrives here as
     * onChanged with the same list.
     */
    abstract override fun onChanged(sender: ObservableList<T>)

    override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = onChanged(sender)

    override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = onChanged(sender)

    override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged(sender)

    override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) = onChanged(sender)
}
