/*
 * Computes the value at a step from a start point. In automatic mode it spreads start..end evenly
 * across the steps, and in manual mode it adds a fixed step per index.
 */
package app.tallelor.kit.model.trainer

import app.tallelor.kit.model.RxObject
import app.tallelor.kit.model.settings.LongSetting

import kotlin.math.roundToLong

class LoopTrainerTransition(
    enabled: Boolean,
    start: Long,
    end: Long,
    step: Long,
    transition: Transition
) : RxObject() {
    enum class Transition { Automatic, Manual }

    var enabled: Boolean = enabled
        set(value) {
            setValue(::enabled, value)
        }
    var start = LongSetting(start, true)
    var end = LongSetting(end, true)
    var step = LongSetting(step, true)
    var transition: Transition = transition
        set(value) {
            setValue(::transition, value)
        }

    fun calcAutoStep(stepCount: Int): Float {
        // Divides by stepCount - 1 so that step 0 lands on start and the last step on end: start
        // 100, end 160 and 4 steps give 20 per step.
        return if (stepCount > 1) (end.value - start.value).toFloat() / (stepCount - 1) else 0f
    }

    fun calcEndPoint(stepCount: Int): Long {
        // Gives manual mode's last value: step 5, start 100 and 4 steps give 115.
        return step.value * (stepCount - 1) + start.value
    }

    fun calcCurrent(stepIndex: Int, stepCount: Int): Long {
        return when (transition) {
            Transition.Automatic ->
                (stepIndex * calcAutoStep(stepCount)).roundToLong() + start.value
            Transition.Manual ->
                stepIndex * step.value + start.value
        }
    }
}
