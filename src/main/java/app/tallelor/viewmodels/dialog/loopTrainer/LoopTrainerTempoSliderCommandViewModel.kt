/*
 * Tempo slider for the loop trainer that writes each change to the bound setting and toggles that
 * setting's enabled flag.
 */
package app.tallelor.viewmodels.dialog.loopTrainer

import app.tallelor.viewmodels.racks.sliders.TempoSliderCommandViewModel

open class LoopTrainerTempoSliderCommandViewModel : TempoSliderCommandViewModel() {

    init {
        onChange = {
            setting?.value = it
        }
    }

    override fun toggleEnabled() {
        setting?.let {
            it.enabled = !it.enabled
        }
    }
}
