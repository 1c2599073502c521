/*
 * Drives an integer loop-trainer setting from a slider, stepping it within min..max and toggling
 * enabled directly on the setting.
 */
package app.tallelor.viewmodels.racks.sliders

import androidx.core.math.MathUtils

import app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel

class LoopTrainerSimpleSlider : SettingSliderCommandViewModel<Int>(1, 1)  {
    var unit = -1
    var min = 1
    var max = 0

    override fun onIncrement(): Boolean = adjustValue(increase)
    override fun onDecrement(): Boolean = adjustValue(-decrease)

    private fun adjustValue(amount: Int): Boolean {
        val setting = setting ?: return false
        // Clamping keeps the value inside min..max; at value 8 with max 8, stepping up yields 8
        // again, so nothing changes and false is returned.
        val newValue = MathUtils.clamp(setting.value + amount, min, max)
        if (setting.value != newValue) {
            setting.value = newValue
            return true
        }
        return false
    }

    override fun updateProgress() {
        super.updateProgress()
        val setting = setting ?: return
        val value = setting.value
        // Example: value 5, min 1, max 8 gives 4/8 = 0.5.
        progress = (value - min).toFloat() / max
        label = assetProvider.getQuantityString(unit, value, value)
    }

    override fun toggleEnabled() {
        val setting = setting ?: return
        setting.enabled = !setting.enabled
    }
}
