/*
 * Drives a slider command from a Setting, where subclasses supply typed step amounts. The command
 * is active whenever the setting's value differs from its default. bindSetting stores the setting
 * and then calls setupBindings. The job from createJobs recomputes activity whenever the setting's
 * value, enabled or defaultValue emits.
 */
package app.tallelor.ui.viewmodels.sliders

import androidx.lifecycle.viewModelScope
import app.tallelor.kit.model.settings.Setting
import app.tallelor.kit.util.kotlinFlow.combineAsPair
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class SettingSliderCommandViewModel<T>(
    defaultIncrease: T,
    defaultDecrease: T,
    defaultMicroIncrease: T? = null,
    defaultMicroDecrease: T? = null
) : SliderCommandViewModel() {

    protected val increase: T = defaultIncrease
    protected val decrease: T = defaultDecrease
    // Micro steps fall back to the regular steps when not given
    protected val increaseMicro: T = defaultMicroIncrease ?: defaultIncrease
    protected val decreaseMicro: T = defaultMicroDecrease ?: defaultDecrease

    protected var setting: Setting<T>? = null
        private set

    fun bindSetting(setting: Setting<T>?) {
        this.setting = setting
        setupBindings()
    }

    /**
     * Unlike the base handleChange, this does not recompute progress; updateProgress runs from the
     * setting flows in createJobs instead.
     */
    override fun handleChange() {
        if (!active) active = true
    }

    /**
     * With no setting bound, only the inherited jobs are created. Otherwise the three flows are
     * combined so that an emission from any of them calls updateProgress.
     */
    override fun createJobs(): List<Job> =
        setting?.let { setting ->
            super.createJobs() + listOf(
                setting.flowFor(Setting<T>::value)
                    .combineAsPair(setting.flowFor(Setting<T>::enabled))
                    .combineAsPair(setting.flowFor(Setting<T>::defaultValue))
                    .onEach { updateProgress() }
                    .launchIn(viewModelScope)
            )
        } ?: super.createJobs()

    /**
     * Leaves active unchanged when no setting is bound. For example, value 5 with default 5 gives
     * false, and value 7 gives true.
     */
    override fun updateProgress() {
        active = setting?.let { setting ->
            setting.value != setting.defaultValue
        } ?: return
    }
}
