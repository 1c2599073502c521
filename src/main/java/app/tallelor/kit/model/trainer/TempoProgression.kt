/*
 * Supplies tempo values for the loop trainer's steps through a LoopTrainerTransition, capping each
 * one at Settings.MILLIRATE_MAX.
 */
package app.tallelor.kit.model.trainer

import app.tallelor.kit.model.RxObject
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.Settings

import kotlin.math.min

class TempoProgression : RxObject(), LoopTrainerProgression {
    var tempoTransition = LoopTrainerTransition(
        true,
        Settings.LoopTrainer.TEMPO_DEFAULT_START,
        Settings.LoopTrainer.TEMPO_DEFAULT_END,
        Settings.LoopTrainer.TEMPO_DEFAULT_STEP,
        Settings.LoopTrainer.TEMPO_DEFAULT_TRANSITION
    )

    override var stepCount = IntSetting(Settings.LoopTrainer.STEP_DEFAULT, true)

    /**
     * Calls reset on each LongSetting of the transition and sets the remaining fields directly to
     * the tempo defaults.
     */
    override fun reset() {
        stepCount.value = Settings.LoopTrainer.STEP_DEFAULT
        tempoTransition.enabled = true
        tempoTransition.transition = Settings.LoopTrainer.TEMPO_DEFAULT_TRANSITION
        tempoTransition.start.reset()
        tempoTransition.end.reset()
        tempoTransition.step.reset()
    }

    /**
     * stepCount is passed in rather than read from this.stepCount. The runner hands over the
     * selected progression's count, which for the tempo type is this one's.
     */
    fun tempoAt(index: Int, stepCount: Int): Long {
        return min(tempoTransition.calcCurrent(index, stepCount), Settings.MILLIRATE_MAX)
    }
}
