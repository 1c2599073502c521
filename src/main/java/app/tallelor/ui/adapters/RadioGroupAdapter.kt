/*
 * Binds a list of typed items to the RadioButtons of a RadioGroup, reusing existing buttons and
 * adding or removing some so the count matches the list. Each button's tag holds its item's index.
 * The checked-change listener reads that tag to publish the selected item on a StateFlow, and
 * setSelection finds a button by the same tag. Selections only resolve after setItems has filled
 * the items list.
 */
package app.tallelor.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.children
import app.tallelor.ui.R
import app.tallelor.ui.utils.convertToDip
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class RadioGroupAdapter<T>(private val radioGroup: RadioGroup) {
    var items: List<RadioGroupItem<T>> = emptyList()
        private set

    /**
     * Starts as null and then holds the last checked item. It keeps that value after clearCheck,
     * because the listener returns early when no button matches the id.
     */
    private val _selectionChange = MutableStateFlow<RadioGroupItem<T>?>(null)
    val selectionChange = _selectionChange.asStateFlow()
    init {
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val button = radioGroup.findViewById<RadioButton>(checkedId) ?: return@setOnCheckedChangeListener
            // Each button's tag holds the index of its item
            val index = button.tag as? Int ?: return@setOnCheckedChangeListener
            // A tag outside the current list is ignored rather than published.
            if (index < items.size && index >= 0) {
                _selectionChange.value = items[index]
            }
        }
    }

    fun getSelection(): T? = _selectionChange.value?.value

    fun setSelection(value: T?) {
        if (value == null) {
            radioGroup.clearCheck()
            return
        }
        val i = items.indexOfFirst { it.value == value }
        if (i < 0) {
            return
        }
        // Finds the button by tag rather than by child position, relying on setItems having tagged
        // each button with its index.
        val button = radioGroup.children.filterIsInstance<RadioButton>().firstOrNull { it.tag == i } ?: return
        radioGroup.check(button.id)
    }

    fun setItems(newItems: List<RadioGroupItem<T>>, selection: Int, labels: (T) -> String) {
        setItems(newItems, selection) { i, v ->
            v.text = labels(i.value)
        }
    }

    @Synchronized
    fun setItems(newItems: List<RadioGroupItem<T>>, selection: Int, transform: (RadioGroupItem<T>, RadioButton) -> Unit) {
        if (newItems.isEmpty()) {
            clear()
            return
        }
        this.items = newItems

        // Buttons are reused in child order, so only the difference in count is created or
        // removed.
        val existingViews = radioGroup.children.filterIsInstance<RadioButton>().toMutableList()
        val viewsToRemove: List<RadioButton>
        if (existingViews.size == newItems.size) {
            viewsToRemove = emptyList()
        } else if (existingViews.size < newItems.size) {
            val toAdd = newItems.size - existingViews.size
            repeat(toAdd) {
                val button = RadioButton(
                    radioGroup.context,
                    null,
                    0,
                    R.style.Tallelor_RadioButton
                )
                button.id = View.generateViewId()
                radioGroup.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val buttonLayoutParams = button.layoutParams as ViewGroup.MarginLayoutParams
                // Each new button gets an 8dp bottom margin.
                buttonLayoutParams.bottomMargin = radioGroup.context.resources.convertToDip(8f).toInt()
                button.layoutParams = buttonLayoutParams
                existingViews.add(button)
            }
            viewsToRemove = emptyList()
        } else {
            // Surplus buttons at the tail are detached, and the first newItems.size buttons stay
            // paired with items by index.
            viewsToRemove = existingViews.subList(newItems.size, existingViews.size).toList()
            if (newItems.size <= 0) {
                existingViews.clear()
            } else {
                repeat(existingViews.size - newItems.size) {
                    existingViews.removeAt(existingViews.lastIndex)
                }
            }
        }

        viewsToRemove.forEach { radioGroup.removeView(it) }

        newItems.forEachIndexed { index, item ->
            transform(item, existingViews[index])
            existingViews[index].isEnabled = item.enabled
            existingViews[index].tag = index
            existingViews[index].isChecked = false
        }
        // Clearing first makes the following check a real change, so the listener publishes even
        // if the same button was checked before.
        radioGroup.clearCheck()

        val checkedIndex = run {
            // An out-of-range selection falls back to the first button, so selection 5 with 3
            // items checks index 0.
            if (selection < 0 || selection >= existingViews.size) {
                0
            } else {
                selection
            }
        }
        radioGroup.check(existingViews[checkedIndex].id)
    }

    /**
     * Assumes buttons line up one-to-one with items, as setItems leaves them.
     */
    fun refreshEnabledStates() {
        val buttons = radioGroup.children.filterIsInstance<RadioButton>().toList()
        items.forEachIndexed { index, item ->
            buttons[index].isEnabled = item.enabled
        }
    }

    @Synchronized
    fun clear() {
        // With no items bound, nothing is removed, and selectionChange keeps its last value.
        if (items.isEmpty()) return
        radioGroup.removeAllViews()
        items = emptyList()
    }
}
