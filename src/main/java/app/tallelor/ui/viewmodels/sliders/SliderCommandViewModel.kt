/*
 * Base for slider-style commands, which exposes bindable label, subLabel, progress, progressStyle
 * and enabled. Each public step method calls its matching onX hook. Only when that hook returns
 * true does handleChange mark the command active and recompute progress. By default, micro steps
 * reuse the full step hooks.
 */
package app.tallelor.ui.viewmodels.sliders

import androidx.databinding.Bindable
import app.tallelor.ui.BR
import app.tallelor.ui.viewmodels.CommandViewModel

abstract class SliderCommandViewModel : CommandViewModel() {
    enum class ProgressStyle {
        FullProgress, SwingProgress
    }

    /**
     * Each property is stored through getValue and setValue, keyed by its BR id. The getter's
     * second argument, where given, is returned before any write.
     */
    @get:Bindable
    var label: String
        get() = getValue(BR.label, "")
        set(value) = setValue(BR.label, value)

    @get:Bindable
    var subLabel: String?
        get() = getValue(BR.subLabel)
        set(value) = setValue(BR.subLabel, value)

    @get:Bindable
    var progress: Float
        get() = getValue(BR.progress, 0f)
        set(value) = setValue(BR.progress, value)

    @get:Bindable
    var progressStyle: ProgressStyle
        get() = getValue(BR.progressStyle, ProgressStyle.FullProgress)
        set(value) = setValue(BR.progressStyle, value)

    @get:Bindable
    var enabled: Boolean
        get() = getValue(BR.enabled, true)
        set(value) = setValue(BR.enabled, value)

    protected open fun handleChange() {
        // Only writes active when it is false, so repeated steps do not set it again.
        if (!active) active = true
        updateProgress()
    }

    fun increment() {
        if (onIncrement()) handleChange()
    }

    fun incrementMicro() {
        if (onIncrementMicro()) handleChange()
    }

    fun decrement() {
        if (onDecrement()) handleChange()
    }

    fun decrementMicro() {
        if (onDecrementMicro()) handleChange()
    }

    abstract fun toggleEnabled()
    abstract fun updateProgress()

    protected open fun onIncrementMicro(): Boolean = onIncrement()

    protected open fun onDecrementMicro(): Boolean = onDecrement()

    protected abstract fun onIncrement(): Boolean
    protected abstract fun onDecrement(): Boolean
}
