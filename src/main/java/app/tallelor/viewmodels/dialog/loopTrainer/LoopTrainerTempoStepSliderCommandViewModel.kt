/*
 * Slider for a tempo multiplier stored as a Long in thousandths, so 1000 means 1.00x. The value is
 * clamped to 100–1000 and moves in steps of 50. The label shows the multiplier alone, or the
 * resulting BPM when a base tempo above zero is known. updateDependencies supplies the setting and
 * the base tempo.
 */
package app.tallelor.viewmodels.dialog.loopTrainer

import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.LongSetting
import app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel
import app.tallelor.ui.viewmodels.sliders.SliderCommandViewModel

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class LoopTrainerTempoStepSliderCommandViewModel : SettingSliderCommandViewModel<Long>(STEP, STEP) {

    companion object {
        private const val MIN = 100L
        private const val MAX = 1000L
        private const val STEP = 50L
    }

    private var bpm: IntSetting

    init {
        progressStyle = SliderCommandViewModel.ProgressStyle.FullProgress
        bpm = IntSetting(0, false)
    }

    /**
     * Increments stop at MAX. It returns false when no setting is bound.
     */
    override fun onIncrement(): Boolean {
        setting?.let {
            it.value = (it.value + STEP).coerceAtMost(MAX)
        }
        return setting != null;
    }

    override fun onDecrement(): Boolean {
        setting?.let {
            it.value = (it.value - STEP).coerceAtLeast(MIN)
        }
        return setting != null;
    }

    override fun toggleEnabled() {
        setting?.let {
            it.enabled = !it.enabled
        }
    }

    override fun updateProgress() {
        super.updateProgress()
        setting?.let {
            val value = it.value
            // Example: a value of 550 gives progress 450 / 900 = 0.5 and scale 0.55.
            progress = (value - MIN) / (MAX - MIN).toFloat()
            val scale = value / 1000f

            // A base tempo of 0 or less means there is no BPM to show. This includes the
            // placeholder IntSetting(0, false) set in init.
            if (bpm.value <= 0) {
                label = "${"%.2f".format(scale)}x"
                subLabel = ""
            } else {
                // Example: 120 × 0.55 = 66.0 shows "66 BPM". 90 × 0.75 = 67.5 shows "~68 BPM".
                val bpmValue = bpm.value * scale
                // Non-integer tempos are shown rounded with a "~" prefix
                label = if (ceil(bpmValue) == floor(bpmValue)) {
                    "${bpmValue.toInt()} BPM"
                } else {
                    "~${bpmValue.roundToInt()} BPM"
                }
                subLabel = "${"%.2f".format(scale)}x"
            }
        }
    }

    /**
     * bpm is replaced before binding, so any progress update triggered by binding already uses the
     * new base tempo.
     */
    fun updateDependencies(setting: LongSetting, bpm: IntSetting) {
        this.bpm = bpm
        bindSetting(setting)
    }
}
