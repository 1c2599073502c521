/*
 * Binds the fifths-progression part of config.loopTrainer to the dialog's controls. Two Boolean
 * radio properties share one stored direction. A spinner shows the starting key as an absolute
 * key, while the model keeps it relative to config.soundSettings.keyIndex. A slider edits the step
 * count. config must be set before onStart or any lazy control is read, since each control reads
 * config.
 */
package app.tallelor.viewmodels.dialog.loopTrainer

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner

import app.tallelor.BR
import app.tallelor.R
import app.tallelor.controls.spinner.ListSpinnerAdapter
import app.tallelor.kit.model.trainer.FifthsProgression
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider

class LoopTrainerFifthsViewModel : BRBindableViewModel<LoopTrainerDialogViewModel.Config>(BR::class) {

    /**
     * Writes straight to the model and notifies both radio properties, so the button that was
     * switched off also refreshes.
     */
    private var direction: FifthsProgression.Direction
        get() = config.loopTrainer.fifthsProgression.direction
        set(value) {
            config.loopTrainer.fifthsProgression.direction = value
            notifyPropertiesChanged(::directionCW, ::directionCCW)
        }

    @get:Bindable
    var directionCW: Boolean
        get() = direction == FifthsProgression.Direction.CW
        set(value) {
            // Unchecking a button leaves the model as it is and only re-notifies, so the view
            // returns to the stored direction. The direction changes only when the other button is
            // checked.
            if (value) {
                direction = FifthsProgression.Direction.CW
                notifyPropertiesChanged(::directionCW, ::directionCCW)
            } else {
                notifyPropertyChanged(::directionCW)
            }
        }

    @get:Bindable
    var directionCCW: Boolean
        get() = direction == FifthsProgression.Direction.CCW
        set(value) {
            if (value) {
                direction = FifthsProgression.Direction.CCW
                notifyPropertiesChanged(::directionCW, ::directionCCW)
            } else {
                notifyPropertyChanged(::directionCCW)
            }
        }

    // The starting key is stored relative to the song key; the spinner shows the absolute key
    val startingKey: ListSpinnerAdapter<Int> by lazy {
        ListSpinnerAdapter.Builder<Int>(assetProvider)
            .values(0 until 12)
            .labels(R.array.musical_chord_names)
            .get {
                // Example: a stored offset of 3 with keyIndex 10 gives 13, which floorMod turns
                // into 1.
                val value = config.loopTrainer.fifthsProgression.startingKey + config.soundSettings.keyIndex.value
                Math.floorMod(value, 12)
            }
            .set { rawValue ->
                val value = (rawValue - config.soundSettings.keyIndex.value) % 12
                config.loopTrainer.fifthsProgression.startingKey = value
            }
            .build()
    }

    val steps: LoopTrainerSimpleSlider by lazy {
        // Limits the step count to between 1 and 12 keys.
        create<LoopTrainerSimpleSlider, BindableViewModel.Config>(config) {
            min = 1
            max = 12
            unit = R.plurals.loop_trainer_key_unit
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        steps.bindSetting(config.loopTrainer.fifthsProgression.stepCount)
        // Uses the same formula as the spinner getter. The !! throws if keyIndex has no value yet.
        startingKey.setSelection(Math.floorMod(config.loopTrainer.fifthsProgression.startingKey + config.soundSettings.keyIndex.value!!, 12))
    }
}
