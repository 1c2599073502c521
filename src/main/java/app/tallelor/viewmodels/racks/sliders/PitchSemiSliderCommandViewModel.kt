/*
 * Shows a semitone transpose setting as a swing slider labelled with the resulting key name. When
 * the loop trainer is enabled with fifths enabled, the displayed step follows the trainer's runner
 * instead of the setting. updateDependencies stores the sound settings, trainer, command manager
 * and key index before binding the setting, and an extra job recomputes the display whenever the
 * key index changes.
 */
package app.tallelor.viewmodels.racks.sliders

import androidx.lifecycle.viewModelScope

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.LongSetting
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.SetTransposeEnabledCommand
import app.tallelor.kit.util.Chords

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

open class PitchSemiSliderCommandViewModel : PitchSliderCommandViewModel(1, 1) {
    private var soundSettings: SoundSettings? = null
    private var loopTrainer: LoopTrainer? = null
    /**
     * Placeholder so the key-index flow has a target when no sound settings are bound.
     */
    private var keyIndex: IntSetting = IntSetting(0, false)

    fun updateDependencies(
        soundSettings: SoundSettings?,
        transposeSetting: LongSetting?,
        loopTrainer: LoopTrainer?,
        commandManager: FeatureCommandManager?
    ) {
        this.commandManager = commandManager
        this.loopTrainer = loopTrainer
        this.soundSettings = soundSettings
        this.keyIndex = soundSettings?.keyIndex ?: IntSetting(0, false)
        bindSetting(transposeSetting)
    }

    /**
     * The flow comes from whatever keyIndex holds when this runs, so a key index replaced later by
     * updateDependencies is not observed by an existing job.
     */
    override fun createJobs(): List<Job> = super.createJobs() +
        keyIndex.flowFor(IntSetting::value)
            .onEach { updateProgress() }.launchIn(viewModelScope)

    override fun onIncrement(): Boolean {
        return increaseAction.invoke(increase)
    }

    override fun onDecrement(): Boolean {
        return decreaseAction.invoke(decrease)
    }

    override fun toggleEnabled() {
        val setting = setting ?: return
        commandManager?.add(SetTransposeEnabledCommand(!setting.enabled))
    }

    override fun updateProgress() {
        super.updateProgress()
        val soundSettings = soundSettings ?: return
        val fifthsStep = loopTrainer?.run {
            if (enabled && fifthsEnabled) runner.currentValue else null
        }
            ?: (setting ?: return).value


        // Maps -24..24 onto 0..1; a step of 0 gives 0.5.
        progress = ((fifthsStep - -24).toFloat() /48F) // prepare visual semitone progress
        label = Chords.MUSICAL_CHORD_NAMES[soundSettings.calcKey(fifthsStep).toInt()]
        subLabel = (
            MainComponent.resources.getString(
                R.string.unit_semis_short,
                fifthsStep.toInt()
            )
        )
    }
}
