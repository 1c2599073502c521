/*
 * Shows a popup grid of colour swatches from the theme_colors array, each a circular
 * CircularImageView filled with one colour. showAtLocation marks the chosen index, scrolls the
 * grid to it and installs a click handler that reports the tapped position and dismisses the
 * popup. The Adapter keeps one DataSetObserver and notifies it when currentItem changes, so the
 * grid rebinds and moves the selection ring.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListAdapter
import android.widget.PopupWindow
import app.tallelor.ui.R
import app.tallelor.ui.utils.convertToDip

class ColorSelector(context: Context) : PopupWindow(LayoutInflater.from(context).inflate(R.layout.menu_color_selector, null, false), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    /**
     * Keeps a single observer: registering replaces any earlier one, and unregistering clears it
     * only if it is the same instance.
     */
    class Adapter(context: Context) : ListAdapter {
        private var observer: DataSetObserver? = null
        val context: Context
        private val themeColors: IntArray = context.resources.getIntArray(R.array.theme_colors)

        /**
         * -1 matches no position, so no swatch has a ring until a selection is set.
         */
        var currentItem = -1
            set(value) {
                field = value
                observer?.onChanged()
            }

        init {
            this.context = context
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val circularImageView = convertView ?: CircularImageView(parent.context)

            (circularImageView as CircularImageView).run {
                val resources = parent.context.resources
                val dimen = resources.getDimensionPixelSize(R.dimen.color_selector_button_size)
                clipStyle = CircularImageView.ClipStyle.CIRCLE
                layoutParams = ViewGroup.LayoutParams(dimen, dimen)

                // Both branches set borderThickness, so a recycled swatch loses a ring left from
                // an earlier position.
                if (position == currentItem) {
                    borderColor = resources.getColorStateList(R.color.selected_color, parent.context.theme)
                    borderThickness = resources.convertToDip(4f)
                } else {
                    borderThickness = 0f
                }

                fillColor = themeColors[position]

                // With the swatch not clickable, taps reach the GridView's item click listener.
                isClickable = false
                isFocusable = false
                isFocusableInTouchMode = false
            }

            return circularImageView
        }

        override fun unregisterDataSetObserver(observer: DataSetObserver) {
            if (this.observer === observer) {
                this.observer = null
            }
        }

        override fun registerDataSetObserver(observer: DataSetObserver) {
            this.observer = observer
        }

        override fun areAllItemsEnabled(): Boolean {
            return true
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun isEmpty(): Boolean {
            return (themeColors.size == 0)
        }

        override fun isEnabled(position: Int): Boolean {
            return true
        }

        override fun getItem(position: Int): Any {
            return themeColors[position]
        }

        override fun getCount(): Int {
            return themeColors.size
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getItemViewType(position: Int): Int {
            return 1
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }

    private val container: GridView = (contentView as ViewGroup).findViewById(R.id.container)

    init {
        val adapter = Adapter(context)

        container.adapter = adapter

        // Being focusable with outside touches enabled lets a tap outside the grid close the
        // popup.
        isOutsideTouchable = true
        isFocusable = true
    }

    /**
     * Each call replaces the click listener, so only the latest onSelected is invoked; setting
     * currentItem first makes the grid rebind with the new ring before the popup appears.
     */
    fun showAtLocation(selection: Int, parent: View, onSelected: (Int) -> Unit) {
        (container.adapter as Adapter).apply {
            currentItem = selection
        }

        container.setSelection(selection)
        container.setOnItemClickListener { adapterView, view, position, id ->
            onSelected(position)
            dismiss()
        }

        super.showAtLocation(parent, 8388695, 0, 0)
    }
}
