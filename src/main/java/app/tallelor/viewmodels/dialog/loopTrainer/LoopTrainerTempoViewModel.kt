/*
 * Backs the tempo part of the loop trainer dialog: a spinner picks how tempo moves across steps,
 * sliders edit the start tempo, the end tempo or per-step change, and the step count, and two
 * derived properties give a summary label and an error flag. All values are read from and written
 * to the TempoProgression of the config's LoopTrainer. createJobs refreshes the derived properties
 * whenever a tempo setting changes, and onStart attaches the sliders to those settings and to the
 * project's bpm.
 */
package app.tallelor.viewmodels.dialog.loopTrainer

import androidx.core.math.MathUtils
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.controls.spinner.ListSpinnerAdapter
import app.tallelor.kit.model.settings.Settings
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.model.trainer.LoopTrainerTransition
import app.tallelor.kit.model.trainer.LoopTrainerTransition.Transition
import app.tallelor.kit.model.trainer.TempoProgression
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel
import app.tallelor.viewmodels.racks.sliders.LoopTrainerSimpleSlider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class LoopTrainerTempoViewModel : LifecycleViewModel<LoopTrainerDialogViewModel.Config>(BR::class) {

    /**
     * Spinner entries follow the declaration order of Transition, so an item's position equals its
     * enum ordinal, which the selection sync in createJobs relies on.
     */
    private val transitionBuilder by lazy {
        ListSpinnerAdapter.Builder<Transition>(assetProvider)
            .values(Transition.values())
            .labels(R.array.loop_trainer_config_tempo_transition_options)
    }

    val tempoSliderStart by lazy {
        create<LoopTrainerTempoSliderCommandViewModel>()
    }

    private val tempoSliderEnd by lazy {
        create<LoopTrainerTempoSliderCommandViewModel>()
    }

    private val tempoSliderStep by lazy {
        create<LoopTrainerTempoStepSliderCommandViewModel>()
    }

    val tempoEndType by lazy {
        transitionBuilder
            .get { tempoProgression.tempoTransition.transition }
            .set {
                tempoProgression.tempoTransition.transition = it
                // Changing the transition swaps which slider tempoEndTransition returns, so the
                // bound view must be told to read it again.
                notifyPropertyChanged(::tempoEndTransition)
            }
            .build()
    }

    val steps by lazy {
        create<LoopTrainerSimpleSlider> {
            min = 1
            max = 20
            unit = R.plurals.loop_trainer_step_unit
        }
    }

    private val loopTrainer: LoopTrainer
        get() = config.loopTrainer
    internal val tempoProgression: TempoProgression
        get() = config.loopTrainer.tempoProgression

    /**
     * Manual mode edits the step slider and every other mode edits the end slider; each is a
     * separate instance bound to its own setting in onStart.
     */
    @get:Bindable
    val tempoEndTransition: SettingSliderCommandViewModel<Long>
        get() = when {
            tempoProgression.tempoTransition.transition == Transition.Manual -> tempoSliderStep
            else -> tempoSliderEnd
        }

    /**
     * Yields an empty string when there is no project, sound settings or bpm.
     */
    @get:Bindable
    val tempoStateLabel: String
        get() = MainComponent.tallelorKit.projectManager?.project?.settings?.soundSettings?.bpm?.let { bpm ->
            val count = tempoProgression.stepCount.value
            // In Manual mode the end point is clamped to the millirate bounds and divided by 1000
            // into a factor: an end point of 1500 inside the bounds gives 1.5, and at 120 bpm the
            // label shows 180 and 1.5. Other modes show the automatic step divided by 1000.
            if (tempoProgression.tempoTransition.transition == Transition.Manual) {
                val length =
                    MathUtils.clamp(tempoProgression.tempoTransition.calcEndPoint(count), Settings.MILLIRATE_MIN, Settings.MILLIRATE_MAX).toFloat() / 1000f

                assetProvider.getString(
                    R.string.loop_trainer_tempo_details_end_point,
                    (bpm.value.toFloat() * length).toInt(),
                    length
                )
            } else assetProvider.getString(
                R.string.loop_trainer_tempo_details_steps,
                (tempoProgression.tempoTransition.calcAutoStep(count).toFloat() / 1000)
            )
        }.orEmpty()
    
    /**
     * True only in Manual mode when the unclamped end point exceeds MILLIRATE_MAX, which is
     * exactly when the label above shows a clamped value.
     */
    @get:Bindable
    val displayTempoError: Boolean
        get() = tempoProgression.tempoTransition.transition == Transition.Manual &&
                tempoProgression.tempoTransition.calcEndPoint(tempoProgression.stepCount.value) > Settings.MILLIRATE_MAX

    override fun createJobs(): List<Job> {
        // The first job refreshes label and error on any change to start, end, step, transition or
        // step count; the second moves the spinner selection when the transition changes.
        return super.createJobs() + listOf(
            merge(
                tempoProgression.tempoTransition.start.getFlow(),
                tempoProgression.tempoTransition.end.getFlow(),
                tempoProgression.tempoTransition.step.getFlow(),
                tempoProgression.tempoTransition.flowFor(LoopTrainerTransition::transition),
                loopTrainer.tempoProgression.stepCount.getFlow()
            )
                .onEach { notifyPropertiesChanged(::tempoStateLabel, ::displayTempoError) }
                .launchIn(viewModelScope),

            tempoProgression.tempoTransition.flowFor(LoopTrainerTransition::transition)
                .onEach {
                    tempoEndType.setSelection(it.ordinal)
                }
                .launchIn(viewModelScope)
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Binding runs on every start and is skipped entirely when there is no project or sound
        // settings, leaving the sliders unattached.
        MainComponent.tallelorKit.projectManager?.project?.settings?.soundSettings?.let {
            tempoSliderStart.updateDependencies(
                null,
                null,
                tempoProgression.tempoTransition.start,
                it.bpm
            )
            tempoSliderEnd.updateDependencies(
                null,
                null,
                tempoProgression.tempoTransition.end,
                it.bpm
            )
            tempoSliderStep.updateDependencies(tempoProgression.tempoTransition.step, it.bpm)

            steps.bindSetting(config.loopTrainer.tempoProgression.stepCount)
        }
    }
}
