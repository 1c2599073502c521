/*
 * Adds a finer step to the simple slider, clamped to the same min..max range.
 */
package app.tallelor.ui.viewmodels.sliders

import kotlin.math.max
import kotlin.math.min

abstract class SimpleMicroSliderCommandViewModel(
    step: Float,
    protected var stepMicro: Float,
    min: Float,
    max: Float,
    value: Float
) : SimpleSliderCommandViewModel(step, min, max, value) {

    override fun onIncrementMicro(): Boolean {
        // Writes _value directly; the handleChange after incrementMicro then recomputes progress.
        _value = min(max, _value + stepMicro)
        return true
    }

    override fun onDecrementMicro(): Boolean {
        _value = max(min, _value - stepMicro)
        return true
    }
}
