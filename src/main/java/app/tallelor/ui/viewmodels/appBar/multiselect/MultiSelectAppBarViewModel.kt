/*
 * Keeps a selection of item IDs drawn from a list and derives a three-valued state from it, which
 * data binding exposes along with two boolean views of that state. Subclasses supply the item set
 * and the mutable selection set. createJobs computes the state once, then recomputes it whenever
 * either set changes, and drops removed items from the selection. The selection mutators are
 * synchronized, and adding only accepts IDs present in the item list. Subclasses can react to
 * state transitions by overriding the hook.
 */
package app.tallelor.ui.viewmodels.appBar.multiselect

import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope

import app.tallelor.kit.util.FlowMutableSet
import app.tallelor.kit.util.FlowSet
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.BaseAppBarViewModel

import java.util.stream.Collectors

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import kotlin.reflect.KClass

abstract class MultiSelectAppBarViewModel<ITEM_ID : Any, CONFIG : BindableViewModel.Config>(br: KClass<*>)
    : BaseAppBarViewModel<CONFIG>(br) {

    /**
     * Normal means nothing is selected, Some means part of a non-empty list is selected, and All
     * means every listed item is selected.
     */
    enum class State {
        Normal,
        Some,
        All
    }

    protected abstract val listItems: FlowSet<ITEM_ID>

    protected abstract val listSelection: FlowMutableSet<ITEM_ID>

    val currentSelection: FlowSet<ITEM_ID> get() = listSelection

    @get:Bindable
    var multiSelectState: State
        get() = getValue(BR.multiSelectState, State.Normal)
        set(value) {
            // multiSelectActive and allSelected have no storage of their own and are derived from
            // this state, so they must be notified here.
            setValue(BR.multiSelectState, value)
            notifyPropertiesChanged(BR.multiSelectActive, BR.allSelected)
        }

    @get:Bindable
    val multiSelectActive get() = multiSelectState != State.Normal

    @get:Bindable
    val allSelected get() = multiSelectState == State.All

    override fun createJobs(): List<Job> {
        // Computes the state before subscribing so that it matches the current sets even before
        // the first change event.
        updateState()
        return super.createJobs() + listOf(
                listItems.onChange.onEach { updateState() }.launchIn(viewModelScope),
                listSelection.onChange.onEach { updateState() }.launchIn(viewModelScope),
                listItems.onItemsRemoved.onEach { listSelection.removeAll(it.items) }.launchIn(viewModelScope)
        )
    }

    @Synchronized
    fun selectAll() = listSelection.addAll(listItems.parallelStream().filter { it !in listSelection }.collect(Collectors.toList()))

    @Synchronized
    fun clearSelection() = listSelection.toSet().also { listSelection.clear() }

    @Synchronized
    fun addSelection(items: Collection<ITEM_ID>) = listSelection.addAll(items.filter { it in listItems })

    fun addSelection(vararg items: ITEM_ID) = addSelection(items.asList())

    @Synchronized
    fun removeSelection(items: Collection<ITEM_ID>) = listSelection.removeAll(items)

    fun removeSelection(vararg items: ITEM_ID) = removeSelection(items.asList())

    fun hasSelection(item: ITEM_ID) = item in listSelection

    fun hasSelection(items: Collection<ITEM_ID>) = listSelection.containsAll(items)

    fun hasSelection(vararg items: ITEM_ID) = hasSelection(items.asList())

    protected open fun onMultiSelectStateChanged(state: State) = Unit

    private fun updateState() {
        val oldState = multiSelectState
        multiSelectState = when {
            // Only the sizes are compared: for example, 3 items with 3 selected gives All and 3
            // items with 1 selected gives Some, while an empty list can never reach All.
            listItems.isNotEmpty() && listItems.size == listSelection.size -> State.All
            listSelection.isNotEmpty() -> State.Some
            else -> State.Normal
        }
        isHighlighted = multiSelectActive
        // The hook runs only on real transitions, not on every recompute.
        if (oldState != multiSelectState) onMultiSelectStateChanged(multiSelectState)
    }
}
