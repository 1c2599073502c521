/*
 * Holds a float between min and max, moves it by a fixed step and shows it as a 0..1 progress
 * fraction.
 */
package app.tallelor.ui.viewmodels.sliders

import kotlin.math.max
import kotlin.math.min

abstract class SimpleSliderCommandViewModel(
    protected var step: Float,
    protected var min: Float,
    protected var max: Float,
    protected var _value: Float
) : SliderCommandViewModel() {

    init {
        // Sets the initial progress from the constructor value.
        updateProgress()
    }

    var value: Float
        get() = _value
        set(value) {
            _value = value
            updateProgress()
        }

    override fun updateProgress() {
        // Maps the value into the range; for example, min 0, max 10 and value 4 give progress 0.4.
        setValue(::progress, (_value - min) / (max - min))
    }

    override fun onIncrementMicro(): Boolean =
        onIncrement()

    override fun onIncrement(): Boolean {
        // Clamped at max: from 9 with step 2, the value becomes 10, not 11.
        value = min(max, _value + step)
        return true
    }

    override fun onDecrementMicro(): Boolean =
        onDecrement()

    override fun onDecrement(): Boolean {
        value = max(min, _value - step)
        return true
    }

    override fun toggleEnabled() {
    }
}
