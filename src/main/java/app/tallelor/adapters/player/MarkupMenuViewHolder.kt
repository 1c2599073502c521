/*
 * Shows one row of a list of marks or regions and reports row clicks, long clicks, checkbox
 * changes and menu-button taps to the owner through the three callbacks, each given the row's
 * layout position. A row has two modes. When the checkbox is visible, a tap toggles the check.
 * When it is hidden, a tap selects the row. `bind` sets the shared row state and text colours,
 * then calls the subclass's `onBind` to fill in the content. Last, `subscribe` reruns `onBind`
 * whenever the bound resource emits a change event. `dispose` clears that subscription.
 */
package app.tallelor.adapters.player

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.weakRef
import app.tallelor.ui.controls.MarkupIcon
import app.tallelor.ui.databinding.adapters.booleanToVisible
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class MarkupMenuViewHolder(
    var onChecked: (Int, Boolean) -> Unit,
    var onSelected: (Int) -> Unit,
    var onMenuOpen: (Int) -> Unit,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_item_mark, parent, false)
) {

    /**
     * Holds the bound item weakly. `subscribe` reads it back, so `bind` must store it before
     * calling `subscribe`.
     */
    protected var item: WeakReference<MarkupMenuAdapterItem>? = null

    /**
     * Holds the change-event subscription that `subscribe` creates and `dispose` clears.
     */
    private var itemDisposable: Disposable? by SafeDisposable()

    protected val label by lazy { itemView.findViewById<TextView>(R.id.label) }
    protected val subLabel1 by lazy { itemView.findViewById<TextView>(R.id.sub_label_1) }
    protected val subLabel2 by lazy { itemView.findViewById<TextView>(R.id.sub_label_2) }
    protected val markupIcon by lazy { itemView.findViewById<MarkupIcon>(R.id.icon) }
    private val menuButton by lazy { itemView.findViewById<ImageButton>(R.id.menu_button) }
    private val checkBox by lazy { itemView.findViewById<CheckBox>(R.id.checkbox) }

    /**
     * The checkbox's visibility is the only record of check mode, and `bind` sets it from
     * `displayChecks`.
     */
    private val checksDisplayed get() = checkBox.visibility == View.VISIBLE

    init {
        itemView.background = ColorDrawable(Color.WHITE)
        itemView.backgroundTintList =
            itemView.context.getColorStateList(R.color.bg_row_item_mark)

        itemView.apply {
            setOnClickListener {
                if (checksDisplayed) {
                    // Flips the current check state: a checked row reports false and an unchecked
                    // row reports true.
                    onChecked(layoutPosition, !checkBox.isChecked)
                } else {
                    onSelected(layoutPosition)
                }
            }

            // A long click enters check mode by checking this row
            setOnLongClickListener {
                when (checkBox.visibility) {
                    // Returning false when checks are already shown leaves the long press
                    // unconsumed, so it does nothing here.
                    View.VISIBLE -> false
                    else -> {
                        onChecked(layoutPosition, true)
                        true
                    }
                }
            }
        }
        menuButton.setOnClickListener { onMenuOpen(layoutPosition) }
        checkBox.setOnCheckedChangeListener { _, isChecked -> onChecked(layoutPosition, isChecked) }
    }

    /**
     * `isCurrentLocation` marks the row that matches the current location, and `displayChecks`
     * switches the row into check mode.
     */
    fun bind(item: MarkupMenuAdapterItem, displayChecks: Boolean, isCurrentLocation: Boolean) {
        this.item = item.weakRef

        booleanToVisible(checkBox, displayChecks)
        checkBox.isChecked = item.selected

        // The selected flag drives the row background tint and the text colour state lists, so the
        // current-location row is drawn differently.
        itemView.isSelected = isCurrentLocation
        label.isSelected = isCurrentLocation
        subLabel1.isSelected = isCurrentLocation
        subLabel2.isSelected = isCurrentLocation
        menuButton.isSelected = isCurrentLocation


        val res = itemView.context.resources
        // Mark resources get the state-list text colour. Every other resource type gets the
        // `text_color_selected` list.
        if (item.resource is Mark) {
            label.setTextColor(res.getColorStateList(R.color.text_color_state_list, label.context.theme))
            subLabel1.setTextColor(res.getColorStateList(R.color.text_color_state_list, label.context.theme))
            subLabel2.setTextColor(res.getColorStateList(R.color.text_color_state_list, label.context.theme))

        } else {
            label.setTextColor(res.getColorStateList(R.color.text_color_selected, label.context.theme))
            subLabel1.setTextColor(res.getColorStateList(R.color.text_color_selected, label.context.theme))
            subLabel2.setTextColor(res.getColorStateList(R.color.text_color_selected, label.context.theme))
        }

        // The subclass fills in content only after the shared state is set. Subscribing happens
        // last so it uses the item stored just above.
        onBind(item)
        subscribe()
    }

    protected abstract fun onBind(item: MarkupMenuAdapterItem)

    fun subscribe() {
        // Resolves to null if no item is stored or the weak reference has been cleared.
        itemDisposable = item?.let { weakRef->
            weakRef.get()?.let { item->
                item.resource.onChangeRxEvent.subscribe { onBind(item) }
            }
        }
    }

    fun dispose() {
        itemDisposable = null
    }

}
