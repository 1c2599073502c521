/*
 * Drives two pitch sliders, semitone transpose and cent tune, from the current project's sound
 * settings. While resumed, the manager listens to the project manager stream, and each emission
 * rebinds both sliders and the command manager to that project. Slider steps call back into the
 * manager's private step methods through rootViewModel. Those methods clamp the new value to the
 * companion bounds and queue a command instead of writing the setting. The transposeSetting and
 * tuneSetting getters use !!, so a step before any project manager arrives throws.
 */
package app.tallelor.viewmodels.racks.sliders

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.LongSetting
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.SetTransposeCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTransposeEnabledCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTuneCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTuneEnabledCommand
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.kit.util.Chords
import app.tallelor.ui.viewmodels.sliders.SettingSliderCommandViewModel

import java.util.Optional

import kotlin.math.max
import kotlin.math.min

class PitchViewModelManager : BRBindableViewModel(BR::class) {

    @get:Bindable
    val semisSlider = create(PitchSemiSliderCommandViewModel::class.java) {
        // The nested sliders reach the manager's private step methods and command manager only
        // through this back-reference, so it must be set here at creation.
        rootViewModel = this@PitchViewModelManager
    }
    @get:Bindable
    val centsSlider = create(PitchCentSliderCommandViewModel::class.java) {
        rootViewModel = this@PitchViewModelManager
    }
    private var projectManager: ProjectManager? = null
    private var projectManagerDisposable by SafeDisposable()
    private var commandManager: FeatureCommandManager? = null

    private val transposeSetting: LongSetting
        get() = projectManager!!.project.settings.soundSettings.transposeSetting
    private val tuneSetting: LongSetting
        get() = projectManager!!.project.settings.soundSettings.tuneSetting

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // The stream is followed only between resume and pause, so project changes while paused
        // are picked up on the next resume.
        projectManagerDisposable = MainComponent.tallelorKit.projectManagerObservable.subscribe { updateProjectManager(it) }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        projectManagerDisposable = null
    }

    /**
     * The command manager and both slider settings are all read from the same project manager
     * through safe calls, so a missing project leaves every one of them null.
     */
    private fun updateProjectManager(projectManagerOpt: Optional<ProjectManager>) {
        projectManager = projectManagerOpt.tryGet()
        semisSlider.updateProjectManager(projectManager)
        centsSlider.updateProjectManager(projectManager)
        commandManager = projectManager?.commandManager
        centsSlider.setting = projectManager?.project?.settings?.soundSettings?.tuneSetting
        semisSlider.setting = projectManager?.project?.settings?.soundSettings?.transposeSetting
    }

    /**
     * Returns false when clamping leaves the value unchanged, for example 24 plus 1 gives min(24,
     * 25) = 24. It returns true once a new value is computed, even if commandManager is null and
     * nothing is queued.
     */
    private fun increaseSemis(amount: Long): Boolean {
        val value = min(MAX_SEMI, transposeSetting.value + amount)
        if (value == transposeSetting.value) {
            return false
        }
        commandManager?.add(SetTransposeCommand(value))
        return true
    }

    private fun decreaseSemis(amount: Long): Boolean {
        val value = max(MIN_SEMI, transposeSetting.value - amount)
        if (value == transposeSetting.value) {
            return false
        }
        commandManager?.add(SetTransposeCommand(value))
        return true
    }

    private fun increaseCents(amount: Long): Boolean {
        // From the lowest value the step is one smaller, but never below 1
        val smartAmount = when (tuneSetting.value) {
            MIN_CENT -> max(1L, amount - 1)
            else -> amount
        }
        val value = min(MAX_CENT, tuneSetting.value + smartAmount)
        if (value == tuneSetting.value) {
            return false
        }
        commandManager?.add(SetTuneCommand(value))
        return true
    }

    private fun decreaseCents(amount: Long): Boolean {
        val value = max(MIN_CENT, tuneSetting.value - amount)
        if (value == tuneSetting.value) {
            return false
        }
        commandManager?.add(SetTuneCommand(value))
        return true
    }

    companion object {
        /**
         * Cents span -49..50, which is 99 units, and semitones span -24..24, which is 48 units.
         * updateProgress divides by these spans.
         */
        const val MIN_CENT = -49L
        const val MAX_CENT = 50L
        const val MIN_SEMI = -24L
        const val MAX_SEMI = 24L
    }

    class PitchSemiSliderCommandViewModel : PitchSliderCommandViewModel(1, 1) {
        /**
         * Key 0 is used until a project supplies its own key index setting.
         */
        private var keyIndex = IntSetting(0, false)
        private var keyIndexDisposable by SafeDisposable()

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Re-subscribes on resume so a key change refreshes the note label.
            keyIndexDisposable = projectManager?.project?.settings?.soundSettings?.keyIndex?.subscribe(IntSetting::value)?.with {
                updateProgress()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            keyIndexDisposable = null
        }

        override fun onProjectManagerChange(projectManager: ProjectManager?) {
            // Drops the old key subscription before binding to the new project's key, so only one
            // project's key drives the label.
            keyIndexDisposable = null
            projectManager?.project?.settings?.let {
                keyIndex = it.soundSettings.keyIndex
                keyIndexDisposable = it.soundSettings.keyIndex.subscribe(IntSetting::value).with {
                    updateProgress()
                }
            }
            super.onProjectManagerChange(projectManager)
        }

        override fun onIncrement(): Boolean {
            return rootViewModel.increaseSemis(increase)
        }

        override fun onDecrement(): Boolean {
            return rootViewModel.decreaseSemis(decrease)
        }

        override fun toggleEnabled() {
            val setting = setting ?: return
            // Queues the opposite of the current enabled flag, and does nothing while no setting
            // is bound.
            rootViewModel.commandManager?.add(SetTransposeEnabledCommand(!setting.enabled))
        }

        override fun updateProgress() {
            super.updateProgress()

            val key = keyIndex.value
            val offset = setting?.value ?: return
            // Example: offset 0 gives (0 + 24) / 48 = 0.5, and -24 gives 0.
            progress = (offset.toFloat() - MIN_SEMI) / (MAX_SEMI - MIN_SEMI)
            val semis = offset.toInt()
            // Transposed note wrapped into 0..11, kept in the key's row of names
            val note = ((key % 12) + semis) % 12
            val noteIndex = if (note < 0) note + 12 else note
            label = Chords.MUSICAL_CHORD_NAMES[noteIndex + (key / 12) * 12]
            subLabel = MainComponent.resources.getString(R.string.unit_semis_short, semis)
        }
    }

    class PitchCentSliderCommandViewModel : PitchSliderCommandViewModel(1, 1) {

        override fun onIncrement(): Boolean {
            return rootViewModel.increaseCents(increase)
        }

        override fun onIncrementMicro(): Boolean {
            return rootViewModel.increaseCents(increaseMicro)
        }

        override fun onDecrement(): Boolean {
            return rootViewModel.decreaseCents(decrease)
        }

        override fun onDecrementMicro(): Boolean {
            return rootViewModel.decreaseCents(decreaseMicro)
        }

        override fun toggleEnabled() {
            val setting = setting ?: return
            // Sends the inverse of the current enabled flag as a tune command.
            if (!setting.enabled) {
                rootViewModel.commandManager?.add(SetTuneEnabledCommand(true))
            } else {
                rootViewModel.commandManager?.add(SetTuneEnabledCommand(false))

            }
        }

        override fun updateProgress() {
            super.updateProgress()

            val offset = setting?.value ?: return
            // Example: -49 gives 0, 50 gives 1, and 0 gives 49 / 99, about 0.495.
            progress = (offset.toFloat() - MIN_CENT) / (MAX_CENT - MIN_CENT)
            // The offset is both the plural quantity and the format argument, so -1 and 1 pick
            // their own plural forms.
            label = "$offset ${MainComponent.resources.getQuantityString(R.plurals.unit_cents, offset.toInt(), offset.toInt())}"
        }
    }

    /**
     * The macro step is passed for both directions, and so is the micro step. Both subclasses use
     * 1 for each.
     */
    abstract class PitchSliderCommandViewModel(incMacro: Long, incMicro: Long) : SettingSliderCommandViewModel<Long>(incMacro, incMacro, incMicro, incMicro) {
        /**
         * Set in the manager's create blocks, and reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var rootViewModel: PitchViewModelManager
    }
}
