/*
 * Models a fixed-width app bar item with three segments (left, middle, right), one of which is
 * selected. The selection lives in a nested SelectionHandler view model, which is handed to the
 * layout binding, so the layout and code read and change the same value. The item observes that
 * handler from construction onward and passes each selection change to the optional handler
 * callback.
 */
package app.tallelor.ui.viewmodels.appBar

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.databinding.Bindable
import androidx.databinding.Observable
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.AppBarItemSegmentedBinding
import app.tallelor.ui.databinding.BindableViewModel

class SegmentedAppBarItem : AppBarItem<BindableViewModel.Config, AppBarItemSegmentedBinding>(
    fillType = AppBarItem.FillType.Fixed,
    appBarItemBindingKt = AppBarItemSegmentedBinding::class
) {
    enum class Selection {
        LEFT, MIDDLE, RIGHT
    }

    /**
     * Stores the selection under BR.selection and reports MIDDLE until a value has been set, so a
     * new item starts with the middle segment selected.
     */
    class SelectionHandler : BindableViewModel<BindableViewModel.Config>() {
        @get:Bindable
        var selection: Selection
            get() = getValue(BR.selection, Selection.MIDDLE)
            set(value) = setValue(BR.selection, value)

        fun updateSelection(selection: Selection) {
            this.selection = selection
        }
    }

    @get:Bindable
    var text: String?
        get() = getValue(::text)
        set(value) = setValue(::text, value)

    @get:Bindable
    var iconLeft: Drawable?
        get() = getValue(::iconLeft)
        set(value) = setValue(::iconLeft, value)

    @get:Bindable
    var iconMiddle: Drawable?
        get() = getValue(::iconMiddle)
        set(value) = setValue(::iconMiddle, value)

    @get:Bindable
    var iconRight: Drawable?
        get() = getValue(::iconRight)
        set(value) = setValue(::iconRight, value)

    @get:Bindable
    var color: ColorStateList?
        get() = getValue(::color)
        set(value) = setValue(::color, value)

    /**
     * Registering at construction means the item sees changes from both the bound layout and the
     * selection setter before any binding exists.
     */
    private val selectionHandler = SelectionHandler().apply {
        addOnPropertyChangedObserver(this@SegmentedAppBarItem)
    }

    init {
        // WRAP_CONTENT lets the item's width follow its segment content instead of a fixed pixel
        // value.
        fixedWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Setting this goes through selectionHandler, so a change made in code also reaches the
     * handler callback through onObservedPropertyChanged.
     */
    var selection: Selection
        get() = selectionHandler.selection
        set(value) {
            selectionHandler.selection = value
        }

    var handler: ((newSelection: Selection) -> Unit)? = null

    override fun initializeBinding(binding: AppBarItemSegmentedBinding) {
        binding.selectionHandler = selectionHandler
    }

    override fun onObservedPropertyChanged(sender: Observable?, propertyId: Int) {
        when (propertyId) {
            BR.selection -> {
                // Only events sent by selectionHandler fire the callback, and the new value is
                // read back through selection.
                if (sender == selectionHandler)
                    handler?.invoke(selection)
            }
        }
    }
}
