/*
 * Drives a tempo slider whose setting value is a speed factor in thousandths, where 1000 is normal
 * speed. Edits never write the setting directly: steps and the enable toggle are sent as commands
 * through the command manager, and updateProgress redraws the position, BPM label and factor text.
 * While a loop trainer is enabled with tempo enabled, the shown value comes from its runner
 * instead of the setting. Until updateDependencies attaches a manager and settings, steps and
 * toggles do nothing.
 */
package app.tallelor.viewmodels.racks.sliders

import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.LongSetting
import app.tallelor.kit.model.settings.Setting
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.SetTempoCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTempoEnabledCommand
import app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel
import app.tallelor.ui.viewmodels.sliders.SliderCommandViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.max
import kotlin.math.min

open class TempoSliderCommandViewModel(
) : SettingSliderCommandViewModel<Long>(100L, 100L, 10L, 10L) {
    companion object {
        /**
         * Bounds and centre of the tempo value in thousandths; DEFAULT sits at the slider's
         * midpoint even though it is not halfway between MIN and MAX.
         */
        const val MIN = 200L
        const val MAX = 3000L
        const val DEFAULT = 1000L
    }

    protected var commandManager: FeatureCommandManager? = null
    protected var loopTrainer: LoopTrainer? = null

    /**
     * A negative base BPM hides the BPM label and makes bpm return -1.
     */
    protected var bpmValue: IntSetting = IntSetting(0, false)
    /**
     * Scales the base BPM by the current factor, e.g. a base of 120 at value 1500 gives 180.
     */
    val bpm: Int
        get() {
            return if (bpmValue.value >= 0) {
                val value: Long
                val loopTrainer = loopTrainer
                if (loopTrainer != null &&
                    loopTrainer.enabled &&
                    loopTrainer.tempoEnabled
                ) {
                    value = loopTrainer.runner.currentValue
                    (bpmValue.value * (value / 1000.0f)).toInt()
                } else {
                    value = setting?.value ?: 0L
                    (bpmValue.value * (value / 1000.0f)).toInt()
                }
            } else {
                -1
            }
        }

    var onChange : ((Long) -> Unit)? = null

    fun updateDependencies(
        commandManager: FeatureCommandManager?,
        loopTrainer: LoopTrainer?,
        tempoSetting: LongSetting?,
        bpmSetting: IntSetting?,
    ) {
        this.commandManager = commandManager
        this.loopTrainer = loopTrainer
        // A missing BPM setting falls back to 0, so the label reads "0 BPM" rather than being
        // hidden.
        this.bpmValue = bpmSetting ?: IntSetting(0, false)
        bindSetting(tempoSetting)
    }

    init {
        progressStyle = SliderCommandViewModel.ProgressStyle.SwingProgress
    }

    override fun createJobs(): List<Job> {
        // Adds a job that redraws on every base BPM change; it watches the bpmValue object held at
        // the time the jobs are created.
        return super.createJobs() + (bpmValue.flowFor(IntSetting::value)
            .onEach {
                updateProgress()
            }
            .launchIn(viewModelScope)
        )
    }

    override fun updateProgress() {
        super.updateProgress()

        val value: Long
        val loopTrainer = loopTrainer
        if (loopTrainer != null &&
            loopTrainer.enabled &&
            loopTrainer.tempoEnabled
        ) {
            value = loopTrainer.runner.currentValue
        } else {
            // With no trainer-driven value and no bound setting, progress and labels keep their
            // previous values.
            value = setting?.value ?: return
        }

        // Each half of the range maps linearly onto half the slider, e.g. 600 gives 0.25 and 2000
        // gives 0.75.
        progress = (
            if (value < DEFAULT)
                ((value.toFloat() - MIN) / (DEFAULT - MIN)) * 0.5f
            else
                ((value.toFloat() - DEFAULT) / (MAX - DEFAULT)) * 0.5f + 0.5f)
        label = (if (bpmValue.value >= 0) {
            "${(bpmValue.value * (value / 1000.0f)).toInt()} BPM"
        } else {
            ""
        })
        subLabel = String.format("%.2fx", value / 1000.0f)
    }

    override fun onIncrement(): Boolean {
        return onIncrementAmount(increase.toLong())
    }

    override fun onIncrementMicro(): Boolean {
        return onIncrementAmount(increaseMicro.toLong())
    }

    /**
     * Steps from the setting value, not the trainer's, and clamps at MAX. At or above DEFAULT the
     * step is 2.5 times larger, so a step of 100 from 1000 gives 1250.
     */
    private fun onIncrementAmount(amount: Long): Boolean {
        val value = setting?.value ?: return false
        if (value >= MAX) {
            return false
        }

        val adjustedAmount = if (value >= DEFAULT) {
            (amount * 2.5).toLong()
        } else {
            amount
        }
        val newValue = min(MAX, value + adjustedAmount)

        commandManager?.add(SetTempoCommand(newValue))
        onChange?.invoke(newValue)
        return true
    }

    override fun onDecrement(): Boolean {
        return onDecrementAmount(decrease.toLong())
    }

    override fun onDecrementMicro(): Boolean {
        return onDecrementAmount(decreaseMicro.toLong())
    }

    private fun onDecrementAmount(amount: Long): Boolean {
        val value = setting?.value ?: return false
        if (value <= MIN) {
            return false
        }

        // The comparison is strict, so stepping down from exactly 1000 uses the plain step while
        // stepping up from 1000 uses the enlarged one.
        val adjustedAmount = if (value > DEFAULT) {
            (amount * 2.5).toLong()
        } else {
            amount
        }
        val newValue = max(MIN, value - adjustedAmount)

        commandManager?.add(SetTempoCommand(newValue))
        onChange?.invoke(newValue)
        return true
    }

    override fun toggleEnabled() {
        val setting = setting ?: return
        commandManager?.add(SetTempoEnabledCommand(
            !setting.enabled
        ))
    }
}
