/*
 * Builds one tempo slider on demand and rewires it on each project change; every slider property
 * change is rebroadcast as a change of all the rack's properties.
 */
package app.tallelor.viewmodels.racks.racks

import androidx.databinding.Observable

import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.viewmodels.racks.ProjectAwareRackViewModel
import app.tallelor.viewmodels.racks.sliders.TempoSliderCommandViewModel

class TempoRackViewModel : ProjectAwareRackViewModel() {

    /**
     * Created on first access, which onProjectChanged also triggers, with the rack registered as
     * its observer.
     */
    val slider by lazy {
        create<TempoSliderCommandViewModel, BindableViewModel.Config>(config) {
            this.addOnPropertyChangedObserver(this@TempoRackViewModel)
        }
    }

    override fun onProjectChanged(projectManager: ProjectManager?) {
        // Safe calls throughout: a null manager or incomplete project passes nulls to the slider
        // instead of throwing.
        val commandManager = projectManager?.commandManager
        val loopTrainer = projectManager?.project?.loopTrainer
        val bpmSetting =
            projectManager?.project?.settings?.soundSettings?.tempoSetting
        val masterBpmSetting =
            projectManager?.project?.settings?.soundSettings?.bpm

        slider.updateDependencies(commandManager, loopTrainer, bpmSetting, masterBpmSetting)
    }

    override fun onObservedPropertyChanged(sender: Observable?, propertyId: Int) {
        super.onObservedPropertyChanged(sender, propertyId)
        when (sender) {
            slider -> notifyPropertyChanged(0) // 0 notifies all properties
        }
    }
}
