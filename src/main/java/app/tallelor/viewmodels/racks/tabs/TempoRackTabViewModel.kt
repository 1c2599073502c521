/*
 * Drives a rack's tempo tab. It gives the tab the rack's slider and marks the tab as supported
 * only when the project has a tempo feature. While a project is loaded, it watches the loop
 * trainer so that it can refresh the slider's progress, lock or unlock the slider, and notify
 * observers. onTabCreated must run before the tab's content is read.
 */
package app.tallelor.viewmodels.racks.tabs

import androidx.lifecycle.viewModelScope

import app.tallelor.R
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.features.TempoFeature
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.viewmodels.DynamicTabViewModel
import app.tallelor.viewmodels.dialog.ProjectInfoViewModel
import app.tallelor.viewmodels.racks.RackTabViewModel
import app.tallelor.viewmodels.racks.racks.TempoRackViewModel
import app.tallelor.viewmodels.racks.sliders.TempoSliderCommandViewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class TempoRackTabViewModel :
    RackTabViewModel<TempoRackTabViewModel.TempoTabViewModel, TempoRackViewModel>() {

    override val tabKClass = TempoTabViewModel::class
    override val rackKClass = TempoRackViewModel::class

    override fun onTabCreated(tab: TempoTabViewModel) {
        tab.tempoViewModel = rack.slider
    }

    /**
     * Holds the loop-trainer monitor job. It is set to null when no project is loaded and given a
     * new launched flow on each project change.
     */
    private var loopTrainerMonitor by SafeJob()
    override fun onProjectChanged(projectManager: ProjectManager?) {
        super.onProjectChanged(projectManager)

        if (projectManager == null) {
            tab.supported = false
            loopTrainerMonitor = null
        } else {
            val features = projectManager.featuresFlow.value
            // Features that are still null count as unsupported.
            tab.supported = features?.any { it is TempoFeature } ?: false

            // Each of the three watched values maps to the same trainer object, so every emission
            // reads its current state.
            loopTrainerMonitor = merge(
                projectManager.project.loopTrainer.flowFor(LoopTrainer::enabled),
                projectManager.project.loopTrainer.flowFor(LoopTrainer::progressionType),
                projectManager.project.loopTrainer.runner.flowFor(LoopTrainer.Runner::index)
            ).map { projectManager.project.loopTrainer }.onEach {
                rack.slider.updateProgress()
                // The slider is locked while the loop trainer controls the tempo
                rack.slider.enabled = !it.enabled || !it.tempoEnabled
                notifyPropertyChanged(0)
            }.launchIn(viewModelScope)
        }
    }


    class TempoTabViewModel : DynamicTabViewModel() {
        override val label get() = assetProvider.getString(R.string.fragment_player_tabs_tempo)
        override val icon get() = assetProvider.getDrawable(R.drawable.ic_bpm)
        /**
         * A bpm of -1 shows the unknown placeholder, and a bpm of 120 shows "120".
         */
        override val content get() = if (tempoViewModel.bpm == -1) ProjectInfoViewModel.UNKNOWN_VALUE else tempoViewModel.bpm.toString()


        /**
         * Set by the rack's onTabCreated. Reading content earlier throws, since the property is
         * lateinit.
         */
        lateinit var tempoViewModel: TempoSliderCommandViewModel
    }
}
