package app.tallelor.kit.model.trainer

import app.tallelor.kit.model.settings.IntSetting

/**
 * The common shape of the tempo and fifths progressions that the loop trainer switches between.
 */
interface LoopTrainerProgression {
    var stepCount: IntSetting
    fun reset()
}
