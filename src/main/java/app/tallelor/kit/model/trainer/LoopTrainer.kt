/*
 * Holds the loop-trainer settings and walks a flat loop index through them. The progression type
 * selects either the tempo or the fifths progression. That progression's stepCount, multiplied by
 * repeatCount, gives the number of loops. Runner keeps one index covering every repeat of every
 * step, splits it into step and repeat, and asks the selected progression for that step's value,
 * wrapping at either end.
 */
package app.tallelor.kit.model.trainer

import app.tallelor.kit.model.RxObject
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.Settings

class LoopTrainer : RxObject() {
    enum class Type { Tempo, CircleOfFifths }

    enum class Termination {
        ContinueLooping,
        StopPlayback,
        DisableLooping,
        RestartSequence,
        MoveToNextLoop
    }

    var enabled: Boolean = false
        set(value) {
            setValue(::enabled, value)
        }
    @Transient
    val runner: Runner = Runner(this)
    var progressionType: Type = Type.Tempo
        set(value) {
            setValue(::progressionType, value)
        }
    var repeatCount = IntSetting(Settings.LoopTrainer.REPEAT_DEFAULT, true)
    var termination: Termination = Settings.LoopTrainer.DEFAULT_END_TRANSITION
        set(value) {
            setValue(::termination, value)
        }
    var tempoProgression = TempoProgression()
    var fifthsProgression = FifthsProgression()

    /**
     * This is the same product as Runner.loopCount, and both read the currently selected
     * progression.
     */
    val totalLoopCount: Int get() = repeatCount.value * currentProgression.stepCount.value
    val tempoEnabled get() = progressionType == Type.Tempo
    val fifthsEnabled get() = progressionType == Type.CircleOfFifths

    val currentProgression: LoopTrainerProgression
        get() = when (progressionType) {
            Type.Tempo -> tempoProgression
            Type.CircleOfFifths -> fifthsProgression
        }

    /**
     * Leaves enabled and progressionType as they are.
     */
    fun resetToDefault() {
        repeatCount.reset()
        tempoProgression.reset()
        fifthsProgression.reset()
        termination = Settings.LoopTrainer.DEFAULT_END_TRANSITION
    }

    class Runner(private val loopTrainer: LoopTrainer) : RxObject() {
        data class Frame(val type: Type, val step: Int, val repeat: Int, var value: Long)

        var index: Int = 0
            set(value) {
                field = value
                notify(::index)
            }
        val steps get() = loopTrainer.currentProgression.stepCount.value
        val repeats get() = loopTrainer.repeatCount.value
        val currentValue get() = valueAt(index)
        val loopCount get() = loopTrainer.currentProgression.stepCount.value * repeats

        /**
         * The index is step-major: with 3 repeats, index 7 is step 2, repeat 1.
         */
        fun stepAt(index: Int = this.index) = index / repeats
        fun repeatAt(index: Int = this.index) = index % repeats

        /**
         * Every repeat of a step gets the same value, since only index / repeats is passed on.
         */
        private fun valueAt(index: Int): Long {
            return when (loopTrainer.progressionType) {
                Type.Tempo ->
                    loopTrainer.tempoProgression.tempoAt(index / repeats, steps)
                Type.CircleOfFifths ->
                    loopTrainer.fifthsProgression.pitchAt(index / repeats)
            }
        }

        @Synchronized
        fun reset(): Frame {
            index = 0
            return getFrame(index)
        }

        fun getFrame(index: Int): Frame {
            return Frame(loopTrainer.progressionType, stepAt(index), repeatAt(index), valueAt(index))
        }

        @Synchronized
        fun current(): Frame {
            return getFrame(index)
        }

        @Synchronized
        fun next(): Frame {
            // Wraps to 0 after the last loop. loopCount must be positive, because % by zero throws
            // ArithmeticException.
            index = (index + 1) % loopCount
            return getFrame(index)
        }

        @Synchronized
        fun previous(): Frame {
            // Kotlin's % keeps the dividend's sign, so from 0 with loopCount 6 this gives -1,
            // which is lifted to 5.
            val i = (index - 1) % loopCount
            index = if (i < 0) i + loopCount else i

            return getFrame(index)
        }

        /**
         * Unlike next and previous, these do not wrap, so they report whether the index sits at
         * either end.
         */
        fun hasNext(): Boolean {
            return index + 1 < loopCount
        }

        fun hasPrevious(): Boolean {
            return index - 1 >= 0
        }
    }
}
