/*
 * Shows the current project's loop trainer status as data-bound labels, and forwards the step
 * buttons and the settings dialog to the trainer. createJobs follows the project manager flow and
 * stores the active trainer. Each time the trainer changes, its old subscriptions in stateJobs are
 * cleared and new ones are made to its tempo, fifths, runner and enabled flows. Most updates call
 * notifyPropertyChanged(0), the data-binding id for all properties. That makes every label getter
 * re-read loopTrainer, and the progression type picks which value each label slot shows.
 */
package app.tallelor.viewmodels.dialog.loopTrainer

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.controls.LoopTrainerDialog
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.model.trainer.FifthsProgression
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.model.trainer.LoopTrainerTransition
import app.tallelor.kit.projectManager.commandManager.commands.NextStepLoopTrainerCommand
import app.tallelor.kit.projectManager.commandManager.commands.PreviousStepLoopTrainerCommand
import app.tallelor.kit.util.Chords
import app.tallelor.kit.util.MutableJobCollection
import app.tallelor.kit.util.kotlinFlow.*
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.kit.util.kotlinFlow.combineAsArray
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LoopTrainerStatusViewModel : LifecycleViewModel<BindableViewModel.Config>(BR::class) {
    /**
     * Set only by the jobs from createJobs. Every derived getter falls back to an empty or zero
     * value while it is null.
     */
    private var loopTrainer: LoopTrainer? = null

    /**
     * Holds the subscriptions for the current trainer only. It is cleared before another trainer's
     * jobs are added.
     */
    private val stateJobs: MutableJobCollection = mutableJobCollectionOf()
    private val runner: LoopTrainer.Runner? get() = loopTrainer?.runner
    private val tempoTransition: LoopTrainerTransition? get() = loopTrainer?.tempoProgression?.tempoTransition
    private val fifthsProgression: FifthsProgression? get() = loopTrainer?.fifthsProgression
    private val type: LoopTrainer.Type get() = loopTrainer?.progressionType ?: LoopTrainer.Type.Tempo
    private val maxSteps: Int get() = runner?.steps ?: 0
    private val maxReps: Int get() = runner?.repeats ?: 0
    /**
     * The runner's index counts repetitions across all steps. With repeats = 4 and index = 9,
     * currStep = 9 / 4 = 2 and currReps = 9 % 4 = 1, and the labels show them one-based as 3 and
     * 2.
     */
    private val currStep: Int get() = runner?.let { it.index / it.repeats } ?: 0
    private val currReps: Int get() = runner?.let { it.index % it.repeats } ?: 0

    @get:Bindable
    val enabled: Boolean get() = loopTrainer?.enabled ?: false

    val buttonBackgrounds: ColorDrawable
        get() {
            // When the debug flag is on, the buttons get a semi-transparent red fill so their
            // touch areas can be seen.
            return if (MainComponent.debugSettings.loopTrainerHitZones) {
                ColorDrawable(0x60ff0000)
            } else {
                ColorDrawable(Color.TRANSPARENT)
            }
        }

    private val repeatCount: String
        get() = assetProvider.getString(R.string.loop_trainer_status_repeat_count, currReps + 1, maxReps)

    private val loopCount: String
        get() = runner?.let {
            assetProvider.getString(R.string.loop_trainer_status_loop_count, it.index + 1, it.loopCount)
        } ?: assetProvider.getString(R.string.loop_trainer_status_loop_count, 0, 0)

    private val tempoStepCount: String
        get() = assetProvider.getString(R.string.loop_trainer_status_tempo_step_count, currStep + 1, maxSteps)

    // Tempo settings are stored in thousandths; shown as a fractional value
    private val tempoStart: String
        get() {
            // With no trainer the label is empty rather than a formatted zero.
            val start = tempoTransition?.start ?: return ""
            return assetProvider.getString(R.string.loop_trainer_status_tempo_start, start.value / 1000.0f)
        }

    private val tempoEnd: String
        get() {
            val end = tempoTransition?.end ?: return ""
            return assetProvider.getString(R.string.loop_trainer_status_tempo_end, end.value / 1000.0f)
        }

    private val tempoStepSize: String
        get() {
            val step = tempoTransition?.step ?: return ""
            return assetProvider.getString(R.string.loop_trainer_status_tempo_step, step.value / 1000.0f)
        }

    private val soundSettings: SoundSettings?
        get() = MainComponent.tallelorKit.projectManager?.project?.settings?.soundSettings

    private val fifthsKeyCount: String
        get() = assetProvider.getString(R.string.loop_trainer_status_fifths_key_count, currStep + 1, maxSteps)

    // Shifts a key by the project's transposition, wrapping around the 12 semitones
    private fun Int.offsetKey(): Int {
        // With no project or sound settings the offset is 0. floorMod keeps the result in 0..11
        // even for a negative sum, e.g. key 2 with offset -5 gives floorMod(-3, 12) = 9.
        val offset = soundSettings?.keyIndex?.value ?: 0
        return Math.floorMod(this + offset, 12)
    }

    private val fifthsCurrKey: String
        get() {
            val fifthsProgression = fifthsProgression ?: return ""
            val keyIndex = fifthsProgression.keyAt(currStep).offsetKey()
            // Falls back to an empty label if the name lookup yields null.
            return Chords.MUSICAL_CHORD_NAMES[keyIndex] ?: ""
        }

    private val fifthsNextKey: String
        get() {
            val fifthsProgression = fifthsProgression ?: return ""
            // Before the last step this shows the key of the following step. On the last step
            // (e.g. currStep 11 of maxSteps 12, where 12 < 12 fails) it shows step 0's key only
            // when the trainer restarts the sequence. Otherwise the label is empty.
            return if (currStep + 1 < maxSteps) {
                val keyIndex = fifthsProgression.keyAt(currStep + 1).offsetKey()
                val key = Chords.MUSICAL_CHORD_NAMES[keyIndex]
                assetProvider.getString(R.string.loop_trainer_status_fifths_key_next, key)
            } else {
                if (loopTrainer?.termination == LoopTrainer.Termination.RestartSequence) {
                    val keyIndex = fifthsProgression.keyAt(0).offsetKey()
                    val key = Chords.MUSICAL_CHORD_NAMES[keyIndex]
                    assetProvider.getString(R.string.loop_trainer_status_fifths_key_next, key)
                } else {
                    ""
                }
            } ?: ""
        }

    private val fifthsDirection: String
        get() {
            val directions = assetProvider.getStringArray(R.array.loop_trainer_status_fifths_direction)
            val direction = fifthsProgression?.direction ?: FifthsProgression.Direction.CW
            // The string array is indexed by enum ordinal, so its entries must be in the same
            // order as the Direction constants. With no progression, CW is shown.
            return directions[direction.ordinal]
        }

    @get:Bindable
    val title: String
        get() {
            // The when needs no else branch because it covers both Type constants. Adding a type
            // would require a branch here and in every label below.
            val arg = when (type) {
                LoopTrainer.Type.Tempo -> assetProvider.getString(R.string.loop_trainer_tabs_tempo)
                LoopTrainer.Type.CircleOfFifths -> assetProvider.getString(R.string.loop_trainer_tabs_fifths)
            }
            return assetProvider.getString(R.string.loop_trainer_status_title, arg)
        }

    @get:Bindable
    val primaryLabelLeft: String
        get() = when (type) {
            LoopTrainer.Type.Tempo -> tempoStepCount
            LoopTrainer.Type.CircleOfFifths -> fifthsKeyCount
        }

    @get:Bindable
    val primaryLabelCenter: String
        get() = when (type) {
            LoopTrainer.Type.Tempo -> loopCount
            LoopTrainer.Type.CircleOfFifths -> fifthsCurrKey
        }

    @get:Bindable
    val primaryLabelRight: String
        get() = when (type) {
            LoopTrainer.Type.Tempo -> repeatCount
            LoopTrainer.Type.CircleOfFifths -> fifthsNextKey
        }

    @get:Bindable
    val secondaryLabelLeft: String
        get() = when (type) {
            LoopTrainer.Type.Tempo -> tempoStart
            LoopTrainer.Type.CircleOfFifths -> repeatCount
        }

    @get:Bindable
    val secondaryLabelCenter: String
        get() = when (type) {
            LoopTrainer.Type.Tempo -> tempoEnd
            LoopTrainer.Type.CircleOfFifths -> loopCount
        }

    @get:Bindable
    val secondaryLabelRight: String
        get() = when (type) {
            LoopTrainer.Type.Tempo -> tempoStepSize
            LoopTrainer.Type.CircleOfFifths -> fifthsDirection
        }

    override fun createJobs(): List<Job> {
        val baseJobs = super.createJobs()
        val projectManagerFlow = MainComponent.tallelorKit.projectManagerFlow

        // Sets loopTrainer from the project manager's current value, so the labels have a trainer
        // before the mapped flow emits.
        val initialJob = projectManagerFlow.launchCollectAndExecute(viewModelScope, projectManagerFlow.value) {
            loopTrainer = it?.project?.loopTrainer
        }
        val trainerFlow = MainComponent.tallelorKit.projectManagerFlow.map(viewModelScope) { it?.project?.loopTrainer }

        val trainerJob = trainerFlow.onEach {
            // Clears the previous trainer's subscriptions first, so a replaced trainer can no
            // longer trigger updates through this view model.
            stateJobs.clear()
            loopTrainer = it
            if (it != null) {
                val flows = arrayOf(
                        it.tempoProgression.stepCount.flowFor(IntSetting::value),
                        it.tempoProgression.tempoTransition.start.flowFor(IntSetting::value),
                        it.tempoProgression.tempoTransition.end.flowFor(IntSetting::value),
                        it.tempoProgression.tempoTransition.step.flowFor(IntSetting::value),
                        it.tempoProgression.tempoTransition.flowFor(LoopTrainerTransition::transition)
                )
                // Tempo labels depend on several settings at once, so the five flows are combined
                // and throttled at 250. A burst of edits then causes fewer full refreshes, and
                // each refresh updates all bindings.
                val tempoJob = combineAsArray(*flows)
                        .throttle(250)
                        .onEach {
                            notifyPropertyChanged(0)
                        }.launchIn(viewModelScope)

                val cofFlows = arrayOf(
                        it.fifthsProgression.stepCount.flowFor(IntSetting::value),
                        it.fifthsProgression.flowFor(FifthsProgression::startingKey),
                        it.fifthsProgression.flowFor(FifthsProgression::direction)
                )
                // The same throttled full refresh is used for the fifths step count, starting key
                // and direction.
                val cofJob = combineAsArray(*cofFlows)
                        .throttle(250)
                        .onEach {
                            notifyPropertyChanged(0)
                        }.launchIn(viewModelScope)

                // All per-trainer jobs go into stateJobs so the next trainer change can clear them
                // together.
                stateJobs.addAll(
                        tempoJob,
                        cofJob,
                        bind(it.flowFor(LoopTrainer::progressionType), 0),
                        bind(it.repeatCount.flowFor(IntSetting::value), 0),
                        bind(it.runner.flowFor(LoopTrainer.Runner::index), 0),
                        bind(it.flowFor(LoopTrainer::enabled), ::enabled)
                )
            }
        }.launchIn(viewModelScope)

        // Only the base jobs and the two project-level jobs are returned. The per-trainer jobs are
        // tracked in stateJobs instead.
        return baseJobs + listOf(initialJob, trainerJob)
    }

    fun next() {
        // Stepping goes through the command manager rather than the runner directly. Without a
        // project manager the tap does nothing.
        MainComponent.tallelorKit.projectManager?.commandManager?.add(NextStepLoopTrainerCommand())
    }

    fun previous() {
        MainComponent.tallelorKit.projectManager?.commandManager?.add(PreviousStepLoopTrainerCommand())
    }

    fun displayConfig() {
        // The dialog is created before the checks. If there is no trainer or no sound settings,
        // the method returns without showing it.
        val dialog = LoopTrainerDialog()
        val loopTrainer = loopTrainer ?: return
        val soundSettings = MainComponent.tallelorKit.projectManager?.project?.settings?.soundSettings ?: return
        dialog.show(loopTrainer, soundSettings)
    }
}
