/*
 * Binds an ImageButton to a SingleCommandViewModel so that the button's enabled state follows the
 * model's canExecute flag, and a click runs execute only while the command can execute. A
 * data-binding property callback keeps the button in sync. It is added when a model is assigned or
 * the view attaches, and removed on reassignment or detach. Each path ends in processCommand,
 * which recomputes isEnabled from the current model.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import androidx.databinding.Observable
import app.tallelor.ui.R
import app.tallelor.ui.viewmodels.SingleCommandViewModel

class CommandImageButton : ImageButton {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    /**
     * A zero defStyleRes falls back to the regular button style. The body then disables the button
     * until a model is set.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        if (defStyleRes == 0) R.style.Tallelor_ImageButton_Regular else defStyleRes
    ) { processCommand(null) }

    private val propertyObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            val model = sender as SingleCommandViewModel
            when (propertyId) {
                // A command change re-syncs from the assigned model field rather than from the
                // sender.
                model.idFor(SingleCommandViewModel::command) -> processCommand(commandViewModel)
                model.idFor(SingleCommandViewModel::canExecute) -> isEnabled = model.canExecute
            }
        }
    }

    var commandViewModel: SingleCommandViewModel? = null
        set(value) {
            // The old model is unhooked first so it can no longer change this button's state.
            field?.removeOnPropertyChangedCallback(propertyObserver)
            field = value
            field?.addOnPropertyChangedCallback(propertyObserver)
            processCommand(value)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        commandViewModel?.addOnPropertyChangedCallback(propertyObserver)
        processCommand(commandViewModel)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        commandViewModel?.removeOnPropertyChangedCallback(propertyObserver)
    }

    override fun performClick(): Boolean {
        // The check runs before super.performClick, so click listeners still fire when the command
        // is not executed.
        if (commandViewModel?.canExecute == true) commandViewModel?.execute()

        return super.performClick()
    }

    internal fun processCommand(commandViewModel: SingleCommandViewModel?) {
        isEnabled = commandViewModel?.canExecute == true
    }
}
