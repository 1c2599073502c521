/*
 * Wraps one feature command for data binding; execute hands the held command to the current
 * project's command manager and passes any result it returns to an optional handler.
 */
package app.tallelor.ui.viewmodels

import androidx.databinding.Bindable
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.commands.CommandResult
import app.tallelor.kit.projectManager.commandManager.FeatureCommand

class SingleCommandViewModel() : CommandViewModel() {

    @get:Bindable
    var canExecute: Boolean
        get() = getValue(::canExecute, true)
        set(value) = setValue(::canExecute, value)

    @get:Bindable
    var hapticFeedbackOnClick: Boolean
        get() = getValue(::hapticFeedbackOnClick, false)
        set(value) = setValue(::hapticFeedbackOnClick, value)

    @get:Bindable
    var command: FeatureCommand?
        get() = getValue(::command)
        set(value) = setValue(::command, value)

    var commandResultHandler: ((CommandResult) -> Unit)? = null

    constructor(command: FeatureCommand) : this() {
        setValueSilent(this::command, command)
    }

    fun execute() {
        command?.let {
            // Nothing happens when there is no command, no project manager or no command manager,
            // and the handler runs only when add returns a non-null result.
            TallelorKitComponent.tallelorKit.projectManager?.commandManager?.add(it)
                ?.let { result -> commandResultHandler?.invoke(result) }
        }
    }
}
