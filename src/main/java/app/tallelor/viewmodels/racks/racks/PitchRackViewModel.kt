/*
 * Exposes two slider view models, one for semitone transpose and one for cent tuning, and wires
 * their increase and decrease actions to step methods that clamp the new value and issue it as a
 * command. onProjectChanged must supply the project's sound settings and command manager first;
 * until then every step method returns false. Both sliders register this rack as their observer,
 * so any change inside them comes back through onObservedPropertyChanged and triggers a full
 * rebind of the rack.
 */
package app.tallelor.viewmodels.racks.racks

import androidx.databinding.Observable
import androidx.databinding.library.baseAdapters.BR
import app.tallelor.kit.model.settings.LongSetting
import app.tallelor.kit.model.settings.Settings
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.SetTransposeCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTuneCommand
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.viewmodels.racks.ProjectAwareRackViewModel
import app.tallelor.viewmodels.racks.sliders.PitchCentSliderCommandViewModel
import app.tallelor.viewmodels.racks.sliders.PitchSemiSliderCommandViewModel
import kotlin.math.max
import kotlin.math.min

class PitchRackViewModel : ProjectAwareRackViewModel() {
    companion object {
        const val MIN_SEMI = Settings.TRANSPOSE_MIN
        const val MAX_SEMI = Settings.TRANSPOSE_MAX
        const val MIN_CENT = Settings.TUNE_MIN
        const val MAX_CENT = Settings.TUNE_MAX
    }

    /**
     * Both stay null until onProjectChanged receives a project, and both are replaced each time
     * the project changes.
     */
    private var commandManager: FeatureCommandManager? = null
    private var soundSettings: SoundSettings? = null

    override fun onObservedPropertyChanged(sender: Observable?, propertyId: Int) {
        super.onObservedPropertyChanged(sender, propertyId)

        // hack: pass everything down to the view
        notifyPropertyChanged(BR._all)
    }

    /**
     * A null projectManager clears both fields and hands nulls to the sliders. Reading semisSlider
     * and centsSlider here also creates them if nothing has accessed them yet.
     */
    override fun onProjectChanged(projectManager: ProjectManager?) {
        commandManager = projectManager?.commandManager
        soundSettings = projectManager?.project?.settings?.soundSettings

        semisSlider.updateDependencies(
            soundSettings,
            transposeSetting,
            projectManager?.project?.loopTrainer,
            commandManager
        )

        centsSlider.updateDependencies(
            tuneSetting,
            commandManager
        )
    }

    /**
     * Read through the current soundSettings on every access, so the steppers always follow the
     * latest project.
     */
    private val transposeSetting: LongSetting?
        get() = soundSettings?.transposeSetting
    private val tuneSetting: LongSetting?
        get() = soundSettings?.tuneSetting

    val semisSlider by lazy {
        create<PitchSemiSliderCommandViewModel, BindableViewModel.Config>(config) {
            increaseAction = this@PitchRackViewModel::increaseSemis
            decreaseAction = this@PitchRackViewModel::decreaseSemis
            // This registration is what routes slider property changes into
            // onObservedPropertyChanged.
            this.addOnPropertyChangedObserver(this@PitchRackViewModel)
        }
    }

    val centsSlider by lazy {
        create<PitchCentSliderCommandViewModel, BindableViewModel.Config>(config) {
            increaseAction = this@PitchRackViewModel::increaseCents
            decreaseAction = this@PitchRackViewModel::decreaseCents
            this.addOnPropertyChangedObserver(this@PitchRackViewModel)
        }
    }

    internal fun increaseSemis(steps: Long): Boolean {
        val transposeSetting = transposeSetting ?: return false
        // Clamped to the top bound: if MAX_SEMI were 12 and the value were 11, a step of 3 would
        // target 12.
        val targetValue = min(MAX_SEMI, transposeSetting.value + steps)
        // At the bound no command is issued and false reports that nothing changed. A missing
        // command manager still yields true.
        if (targetValue == transposeSetting.value) return false
        commandManager?.add(SetTransposeCommand(targetValue))
        return true
    }

    internal fun decreaseSemis(steps: Long): Boolean {
        val transposeSetting = transposeSetting ?: return false
        // Mirrors increaseSemis but clamps down to MIN_SEMI.
        val targetValue = max(MIN_SEMI, transposeSetting.value - steps)
        if (targetValue == transposeSetting.value) return false
        commandManager?.add(SetTransposeCommand(targetValue))
        return true
    }

    internal fun increaseCents(steps: Long): Boolean {
        val tuneSetting = tuneSetting ?: return false
        // Same clamp-then-compare rule as the semitone methods, bounded by MAX_CENT and sent as a
        // SetTuneCommand.
        val targetValue = min(MAX_CENT, tuneSetting.value + steps)
        if (targetValue == tuneSetting.value) return false
        commandManager?.add(SetTuneCommand(targetValue))
        return true
    }

    internal fun decreaseCents(steps: Long): Boolean {
        val tuneSetting = tuneSetting ?: return false
        // Clamps down to MIN_CENT, and returns false when already at that bound.
        val targetValue = max(MIN_CENT, tuneSetting.value - steps)
        if (targetValue == tuneSetting.value) return false
        commandManager?.add(SetTuneCommand(targetValue))
        return true
    }
}
