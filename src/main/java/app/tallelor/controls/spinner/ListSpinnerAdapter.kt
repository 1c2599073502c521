/*
 * Adapts a fixed list of values to a Spinner, with each label taken by position from a string
 * array that needs at least as many entries as there are values. Builder collects the values, the
 * label array, the getter and the setter; build throws NullPointerException if get or set was
 * never called. initializeSpinner attaches the adapter, moves the spinner to the value the getter
 * reports, and then listens for choices, which onItemSelected writes back through the setter. The
 * adapter ignores data set observers, so the spinner is never told of changes.
 */
package app.tallelor.controls.spinner

import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.annotation.ArrayRes

import app.tallelor.R
import app.tallelor.ui.interfaces.AssetProvider
import java.lang.ref.WeakReference

/**
 * A spinner over a fixed list of values, labelled by a string array of the same order. The
 * selection reads and writes the value through the getter and setter.
 */
class ListSpinnerAdapter<T>(
    private val assetProvider: AssetProvider,
    private val values: List<T>,
    @ArrayRes private val labels: Int,
    private val getter: () -> T,
    private val setter: (T) -> Unit
) : SpinnerAdapter, AdapterView.OnItemSelectedListener {

    class Builder<T>(private val assetProvider: AssetProvider) {
        private var values: List<T> = emptyList()
        @ArrayRes private var labels: Int = 0
        private var getter: (() -> T)? = null
        private var setter: ((T) -> Unit)? = null

        /**
         * Both overloads copy into a new list, so later changes to the source do not reach the
         * adapter.
         */
        fun values(values: Array<T>) = apply { this.values = values.toList() }
        fun values(values: Iterable<T>) = apply { this.values = values.toList() }
        fun labels(@ArrayRes labels: Int) = apply { this.labels = labels }
        fun get(getter: () -> T) = apply { this.getter = getter }
        fun set(setter: (T) -> Unit) = apply { this.setter = setter }

        fun build() = ListSpinnerAdapter(assetProvider, values, labels, getter!!, setter!!)
    }

    /**
     * A getter value missing from values gives -1, clamped to 0. Example: with values [A, B, C], a
     * getter value of C gives 2 and D gives 0, so the first item shows as selected.
     */
    val selectedPosition: Int
        get() = values.indexOf(getter()).coerceAtLeast(0)

    /**
     * Weak, so the adapter does not keep a destroyed spinner alive; setSelection then does
     * nothing.
     */
    private var spinner: WeakReference<Spinner>? = null

    /** Moves the spinner shown by initializeSpinner; does nothing before that. */
    fun setSelection(position: Int) {
        spinner?.get()?.setSelection(position)
    }

    /**
     * Reads the array from assetProvider on every call.
     */
    private fun label(position: Int): String = assetProvider.getStringArray(labels)[position]

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView only when it is a TextView, the type both row layouts are cast to.
        val view = (convertView as? TextView)
            ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.setting_dropdown_item, parent, false) as TextView
        view.text = label(position)
        // Only the row matching the getter's current value gets selected_color, and the getter
        // runs once for every row drawn.
        view.setTextColor(
            if (selectedPosition == position)
                assetProvider.getColor(R.color.selected_color)
            else
                assetProvider.getColor(R.color.textColor)
        )
        return view
    }

    /**
     * The closed spinner uses its own layout and no highlight color.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView as? TextView)
            ?: LayoutInflater.from(parent.context)
                .inflate(R.layout.setting_dropdown_item_selected, parent, false) as TextView
        view.text = label(position)
        return view
    }

    /**
     * Observers are never kept, which holds only because values and labels stay fixed after build.
     */
    override fun registerDataSetObserver(observer: DataSetObserver?) = Unit
    override fun unregisterDataSetObserver(observer: DataSetObserver?) = Unit

    override fun getCount(): Int = values.size
    override fun getItem(position: Int): T = values[position]
    /**
     * Ids are positions, and they stay stable because the list never changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun hasStableIds(): Boolean = true
    override fun getItemViewType(position: Int): Int = 0
    override fun getViewTypeCount(): Int = 1
    override fun isEmpty(): Boolean = values.isEmpty()

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Writes only on a real change, so the initial layout callback leaves the value untouched.
        if (position != selectedPosition) setter(values[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>) = Unit

    fun initializeSpinner(spinner: Spinner) {
        this.spinner = WeakReference(spinner)
        spinner.adapter = this
        // Starts on the getter's value, or on the first item when that value is not in the list.
        spinner.setSelection(selectedPosition)
        spinner.onItemSelectedListener = this
    }
}
