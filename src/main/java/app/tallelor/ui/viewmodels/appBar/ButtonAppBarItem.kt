/*
 * A toolbar button view model with bindable text, icon, color, tap action and long-press action,
 * which can also appear as an overflow-menu row through a second binding class. Setting
 * longPressAction builds a gesture listener that sends taps to action and long presses to
 * longPressAction. The gestureListener setter hands that listener to the bound root view and, once
 * it exists, to the gesture detector. initializeBinding creates the detector and the touch
 * handling, so a listener set before binding is picked up there and one set afterwards is pushed
 * straight to the detector.
 */
package app.tallelor.ui.viewmodels.appBar

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.databinding.Bindable
import app.tallelor.ui.databinding.AppBarItemButtonBinding
import app.tallelor.ui.databinding.AppBarItemButtonOverflowBinding
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.utils.TallelorGestureDetector

class ButtonAppBarItem : OverflowableAppBarItem<BindableViewModel.Config, AppBarItemButtonBinding, AppBarItemButtonOverflowBinding>(
    fillType = AppBarItem.FillType.Square,
    appBarItemBindingClass = AppBarItemButtonBinding::class,
    overflowItemBindingClass = AppBarItemButtonOverflowBinding::class
) {

    /**
     * Null until initializeBinding runs, so a listener set earlier first gets a null view.
     */
    private var binding: AppBarItemButtonBinding? = null

    /**
     * Created only in initializeBinding; the gestureListener setter checks isInitialized because
     * reading it earlier throws.
     */
    private lateinit var gestureDetector: TallelorGestureDetector

    init {
        // -2: wrap content
        fixedWidth = -2
    }

    @get:Bindable
    var text: String?
        get() = getValue(::text)
        set(value) = setValue(::text, value)

    @get:Bindable
    var icon: Drawable?
        get() = getValue(::icon)
        set(value) = setValue(::icon, value)

    @get:Bindable
    var color: ColorStateList?
        get() = getValue(::color)
        set(value) = setValue(::color, value)

    @get:Bindable
    var action: (() -> Unit)?
        get() = getValue(::action)
        set(value) = setValue(::action, value)

    @get:Bindable
    var longPressAction: (() -> Unit)?
        get() = getValue(::longPressAction)
        set(value) {
            setValue(::longPressAction, value)
            // The lambdas read action and longPressAction when a gesture fires, so later changes
            // to either apply without rebuilding. A null value still installs a listener, so
            // touches are then consumed and taps still reach action.
            gestureListener = AppBarItem.AppBarPressAndLongPressGestureListener({ action?.invoke() }) { longPressAction?.invoke() }
        }

    var gestureListener: TallelorGestureDetector.Listener? = null
        set(value) {
            field = value
            value?.view = binding?.root
            if (this::gestureDetector.isInitialized) {
                gestureDetector.listener = value
            }
        }

    override fun initializeBinding(binding: AppBarItemButtonBinding) {
        // Takes whatever listener exists at bind time, which may be null.
        gestureDetector = TallelorGestureDetector(binding.root.context, gestureListener)
        // Touches are only consumed while a gesture listener is set
        binding.root.setOnTouchListener { _, event ->
            if (gestureListener == null) {
                // Returning false leaves the touch to the view's ordinary handling.
                false
            } else {
                gestureDetector.onTouchEvent(event)
            }
        }
        // Gives a listener that was set before binding its view now that the root exists.
        gestureListener?.view = binding.root
        this.binding = binding
    }

}
