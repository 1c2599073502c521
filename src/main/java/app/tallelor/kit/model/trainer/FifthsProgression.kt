/*
 * Maps a step index of the circle-of-fifths loop to a pitch offset and a key. It moves by a fixed
 * step size from startingKey, clockwise, or by the negated step counter-clockwise. The loop
 * trainer's runner reads pitchAt for each step.
 */
package app.tallelor.kit.model.trainer

import app.tallelor.kit.model.RxObject
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.Settings

class FifthsProgression : RxObject(), LoopTrainerProgression {
    enum class Direction { CW, CCW }

    var startingKey: Int = 0
        set(value) {
            setValue(::startingKey, value)
        }
    override var stepCount = IntSetting(Settings.LoopTrainer.FIFTHS_STEP_DEFAULT, true)
    var direction: Direction = Settings.LoopTrainer.FIFTHS_DIRECTION_DEFAULT
        set(value) {
            setValue(::direction, value)
        }

    private val stepSize get() = if (direction == Direction.CW) Settings.LoopTrainer.FIFTHS_STEP_SIZE else -Settings.LoopTrainer.FIFTHS_STEP_SIZE

    // Semitone offset from the starting key, wrapped into -12..11
    fun pitchAt(index: Int): Long = Math.floorMod(index * stepSize + startingKey + 12L, 24L) - 12L
    /**
     * Folds the pitch into 0..11. For example, a raw sum of 13 gives pitch floorMod(25, 24) - 12 =
     * -11, which becomes key 1.
     */
    fun keyAt(index: Int): Int = Math.floorMod(pitchAt(index), 12)

    override fun reset() {
        stepCount.value = Settings.LoopTrainer.FIFTHS_STEP_DEFAULT
        direction = Settings.LoopTrainer.FIFTHS_DIRECTION_DEFAULT
    }
}
