/*
 * Backs a loop trainer settings dialog, where every control reads and writes the LoopTrainer
 * passed in through Config. It exposes child tempo and fifths view models, a spinner for how the
 * trainer ends, a repeat-count slider, a pair of radio-style progression flags and three count
 * labels. The jobs built in createJobs watch the trainer's flows and push changes back to the
 * binding. Each call to onPropertyChanged launches config.saveProject on the IO dispatcher.
 */
package app.tallelor.viewmodels.dialog.loopTrainer

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.R
import app.tallelor.controls.spinner.ListSpinnerAdapter
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LoopTrainerDialogViewModel : LifecycleViewModel<LoopTrainerDialogViewModel.Config>(BR::class) {
    interface Config : BindableViewModel.Config {
        val loopTrainer: LoopTrainer
        val soundSettings: SoundSettings
        val saveProject: suspend () -> Unit
    }

    companion object {
        fun builder() = GeneratedLoopTrainerDialogViewModelConfigBuilder()
    }

    val tempo by lazy { create(LoopTrainerTempoViewModel::class, config::class, config, null) }
    val fifths by lazy { create(LoopTrainerFifthsViewModel::class, config::class, config, null) }

    val endTransition by lazy {
        // The spinner gets the enum values in declaration order, so an entry's index equals its
        // ordinal. The label array is expected to follow the same order.
        ListSpinnerAdapter.Builder<LoopTrainer.Termination>(assetProvider)
            .values(LoopTrainer.Termination.values())
            .labels(R.array.loop_trainer_end_type)
            .get { config.loopTrainer.termination }
            .set { config.loopTrainer.termination = it }
            .build()
    }

    /**
     * Limits the repeat count to 1 through 10 and shows it with a plural unit.
     */
    val repeats by lazy {
        create(LoopTrainerSimpleSlider::class, BindableViewModel.Config::class, config){
            min = 1
            max = 10
            unit = R.plurals.loop_trainer_repeat_unit
        }
    }

    private var saveJob: Job? by SafeJob()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Binds the slider to the trainer's repeatCount setting each time the lifecycle starts.
        repeats.bindSetting(config.loopTrainer.repeatCount)

    }

    /**
     * tempoSelected and fifthsSelected act as one radio group over progressionType. Checking one
     * changes the type and notifies both flags, so the other option clears.
     */
    @get:Bindable
    var tempoSelected: Boolean
        get() = config.loopTrainer.progressionType == LoopTrainer.Type.Tempo
        set(value) {
            // Unchecking is ignored; refresh the binding so the option stays checked
            if (!value) {
                notifyPropertyChanged(::tempoSelected)
                return
            }
            config.loopTrainer.progressionType = LoopTrainer.Type.Tempo
            notifyPropertiesChanged(::tempoSelected, ::fifthsSelected)
        }

    @get:Bindable
    var fifthsSelected: Boolean
        get() = config.loopTrainer.progressionType == LoopTrainer.Type.CircleOfFifths
        set(value) {
            // Unchecking is ignored; refresh the binding so the option stays checked
            if (!value) {
                notifyPropertyChanged(::fifthsSelected)
                return
            }
            config.loopTrainer.progressionType = LoopTrainer.Type.CircleOfFifths
            notifyPropertiesChanged(::fifthsSelected, ::tempoSelected)
        }

    @get:Bindable
    val repeatLabel: String
        get() = assetProvider.getString(R.string.loop_trainer_repeat_count, config.loopTrainer.repeatCount.value)

    @get:Bindable
    val stepsLabel: String
        get() = assetProvider.getString(R.string.loop_trainer_step_count, config.loopTrainer.currentProgression.stepCount.value)

    /**
     * The total number of loops is repeats times the current progression's steps. For example, 3
     * repeats of a 4-step progression give 12.
     */
    @get:Bindable
    val loopsLabel: String
        get() = assetProvider.getString(
            R.string.loop_trainer_loop_count,
            config.loopTrainer.repeatCount.value * config.loopTrainer.currentProgression.stepCount.value
        )

    override fun createJobs(): List<Job> {
        // Adds two jobs to the inherited ones. The first moves the spinner when termination
        // changes. The second refreshes the three labels.
        return super.createJobs() + listOf(
            config.loopTrainer.flowFor(LoopTrainer::termination).onEach {
                // The ordinal is used as the spinner position, which relies on the order set in
                // the builder above.
                endTransition.setSelection(it.ordinal)
            }.launchIn(viewModelScope),
            merge(
                config.loopTrainer.fifthsProgression.stepCount.getFlow(),
                config.loopTrainer.tempoProgression.stepCount.getFlow(),
                config.loopTrainer.repeatCount.getFlow(),
                config.loopTrainer.flowFor(LoopTrainer::progressionType)).onEach {
                // Both progressions' step counts are watched because stepsLabel and loopsLabel
                // read whichever progression is current. A progressionType change switches which
                // one that is.
                notifyPropertiesChanged(::stepsLabel, ::repeatLabel, ::loopsLabel)
            }.launchIn(viewModelScope)
        )
    }

    override fun onPropertyChanged(propertyId: Int) {
        super.onPropertyChanged(propertyId)
        // The save is a suspend call run on the IO dispatcher. The resulting job is stored through
        // the SafeJob delegate.
        saveJob = viewModelScope.launch(Dispatchers.IO) {
            config.saveProject()
        }
    }
}
