/*
 * Shared base for pitch sliders: stores a command manager, holds the step actions and selects
 * swing-style progress.
 */
package app.tallelor.viewmodels.racks.sliders

import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel
import app.tallelor.ui.viewmodels.sliders.SliderCommandViewModel

abstract class PitchSliderCommandViewModel(
    incMacro: Long,
    incMicro: Long
) : SettingSliderCommandViewModel<Long>(incMacro, incMacro, incMicro, incMicro) {
    protected var commandManager: FeatureCommandManager? = null
    /**
     * Both actions are lateinit, so calling a step handler before assigning them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var increaseAction: (math: Long) -> Boolean
    lateinit var decreaseAction: (math: Long) -> Boolean

    init {
        progressStyle = SliderCommandViewModel.ProgressStyle.SwingProgress
    }
}
