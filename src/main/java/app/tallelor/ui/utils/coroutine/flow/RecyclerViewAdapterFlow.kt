package app.tallelor.ui.utils.coroutine.flow

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.kit.event.ArrayBeginEvent
import app.tallelor.kit.event.ArrayClearEvent
import app.tallelor.kit.event.ArrayEvent
import app.tallelor.kit.event.ArrayInsertedEvent
import app.tallelor.kit.event.ArrayInsertedManyEvent
import app.tallelor.kit.event.ArrayMoveEvent
import app.tallelor.kit.event.ArrayRemovedEvent
import app.tallelor.kit.event.ArrayRemovedManyEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Tells the adapter about each array event as it passes, after the adapter's list has taken it
 * (reflectInto upstream); collect it on the main thread.
 */
fun <E> Flow<ArrayEvent<E>>.notifyRecyclerViewAdapter(adapter: RecyclerView.Adapter<*>): Flow<ArrayEvent<E>> =
    onEach { event ->
        when (event) {
            is ArrayBeginEvent, is ArrayClearEvent, is ArrayRemovedManyEvent -> adapter.notifyDataSetChanged()
            is ArrayRemovedEvent -> adapter.notifyItemRemoved(event.index)
            is ArrayInsertedEvent -> adapter.notifyItemInserted(event.index)
            is ArrayInsertedManyEvent -> adapter.notifyItemRangeInserted(event.index, event.elements.size)
            is ArrayMoveEvent -> adapter.notifyItemMoved(event.from, event.to)
            else -> adapter.notifyDataSetChanged()
        }
    }
