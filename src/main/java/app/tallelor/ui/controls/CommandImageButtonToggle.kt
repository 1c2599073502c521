/*
 * A toggle variant of the command button that mirrors the model's active flag as isChecked, in
 * addition to tracking canExecute as isEnabled. A property callback follows the assigned model: it
 * is registered on assignment and attach and dropped on reassignment and detach. processCommand
 * resyncs both flags. A click runs the command when it is executable and may request haptic
 * feedback. The view also gets an oval outline sized to its bounds.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewOutlineProvider
import androidx.databinding.Observable
import app.tallelor.ui.R
import app.tallelor.ui.viewmodels.SingleCommandViewModel

class CommandImageButtonToggle : ToggleImageButton {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * A zero defStyleRes selects the toggle style. The body starts the button disabled and
     * unchecked.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(
                context,
                attrs,
                defStyleAttr,
                if (defStyleRes == 0) R.style.Tallelor_ImageButton_Toggle else defStyleRes
            ) { processCommand(null) }

    private val propertyObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val model = sender as SingleCommandViewModel
            when (propertyId) {
                model.idFor(SingleCommandViewModel::command) -> processCommand(commandViewModel)
                model.idFor(SingleCommandViewModel::canExecute) -> isEnabled = model.canExecute
                // Changes to active map straight to isChecked, so the checked state follows the
                // model and not only the user's taps.
                model.idFor(SingleCommandViewModel::active) -> isChecked = model.active
            }
        }
    }

    var commandViewModel: SingleCommandViewModel? = null
        set(value) {
            field?.removeOnPropertyChangedCallback(propertyObserver)
            field = value
            field?.addOnPropertyChangedCallback(propertyObserver)
            processCommand(value)
        }

    override fun performClick(): Boolean {
        // super.performClick runs first and its result is returned unchanged. The command and the
        // feedback follow it.
        val performClick = super.performClick()

        if (commandViewModel?.canExecute == true) commandViewModel?.execute()
        // Feedback is requested on the parent, which is cast to View, and it ignores the global
        // haptic setting.
        if (commandViewModel?.hapticFeedbackOnClick == true)
            (parent as View).performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

        return performClick
    }

    // Clips the button to an oval matching its current size
    override fun getOutlineProvider(): ViewOutlineProvider = object : ViewOutlineProvider() {
        // width and height are read each time the outline is requested, so the oval tracks size
        // changes.
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setOval(0, 0, width, height)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        commandViewModel?.addOnPropertyChangedCallback(propertyObserver)
        processCommand(commandViewModel)
        // The oval provider is installed again every time the view attaches.
        setOutlineProvider(getOutlineProvider())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        commandViewModel?.removeOnPropertyChangedCallback(propertyObserver)
    }

    internal fun processCommand(commandViewModel: SingleCommandViewModel?) {
        isEnabled = commandViewModel?.canExecute == true
        isChecked = commandViewModel?.active == true
    }
}
