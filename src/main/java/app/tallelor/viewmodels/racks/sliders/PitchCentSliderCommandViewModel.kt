/*
 * Presents a cent-valued pitch setting as a swing slider: steps go through the inherited increase
 * and decrease actions, enabling is toggled by a command, and progress and a pluralized cents
 * label are derived from the setting.
 */
package app.tallelor.viewmodels.racks.sliders

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.model.settings.LongSetting
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.SetTuneEnabledCommand

class PitchCentSliderCommandViewModel : PitchSliderCommandViewModel(1, 1) {

    override fun onIncrement()= increaseAction.invoke(increase)
    override fun onIncrementMicro() = increaseAction.invoke(increaseMicro)
    override fun onDecrement() = decreaseAction.invoke(decrease)
    override fun onDecrementMicro() = decreaseAction.invoke(decreaseMicro)

    override fun toggleEnabled() {
        val setting = setting ?: return
        // Routed through the command manager rather than written to the setting; with no manager
        // the toggle does nothing.
        commandManager?.add(SetTuneEnabledCommand(!setting.enabled))
    }

    override fun updateProgress() {
        super.updateProgress()
        val setting = setting ?: return
        val value = setting.value

        // Maps -49..50 onto 0..1; a value of 0 gives 49/99, about 0.49.
        progress = ((value - -49).toFloat() /99F) // prepare visual cent progress
        label = (
            "$value " + MainComponent.resources.getQuantityString(
                R.plurals.unit_cents,
                value.toInt(),
                value.toInt()
            )
        )

    }

    fun updateDependencies(tuneSetting: LongSetting?, commandManager: FeatureCommandManager?) {
        this.commandManager = commandManager
        bindSetting(tuneSetting)
    }
}
