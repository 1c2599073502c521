package app.tallelor.kit.model.trainer

import app.tallelor.kit.model.RxObject
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.Settings

import kotlin.math.min

class TempoProgression : RxObject(), LoopTrainerProgression {
    /**
     * With 3 steps, automatic and manual transitions both give 500, 750, 1000.
     */
    var tempoTransition = LoopTrainerTransition(
        true,
        500L,
        1000L,
        250L,
        Settings.LoopTrainer.TEMPO_DEFAULT_TRANSITION
    )

    override var stepCount = IntSetting(3, true)

    override fun reset() {
        stepCount.value = 3
        tempoTransition.enabled = true
        tempoTransition.transition = Settings.LoopTrainer.TEMPO_DEFAULT_TRANSITION
        tempoTransition.start.reset()
        tempoTransition.end.reset()
        tempoTransition.step.reset()
    }

    fun tempoAt(index: Int, stepCount: Int): Long {
        // Only an upper cap of 3000 applies; there is no lower bound.
        return min(tempoTransition.calcCurrent(index, stepCount), 3000L)
    }
}
