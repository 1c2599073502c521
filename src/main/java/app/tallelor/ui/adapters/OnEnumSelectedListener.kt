package app.tallelor.ui.adapters

import android.view.View
import android.widget.AdapterView
import kotlin.reflect.KMutableProperty0

/**
 * Keeps an enum property and the selection in step; ordinalLookUp maps a position back to its
 * value.
 */
class OnEnumSelectedListener<T : Enum<T>>(private val property: KMutableProperty0<T>, private val ordinalLookUp: (index: Int) -> T) : AdapterView.OnItemSelectedListener {
    private var initialized = false

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The first callback only reflects the initial layout; push the property's value to the view instead
        if (!initialized) {
            initialized = true
            parent.setSelection(property.get().ordinal)
            return
        }

        // Writes only on a real change, so re-selecting the current value leaves the property
        // untouched.
        if (property.get().ordinal != position) property.set(ordinalLookUp(position))
    }
}
