/*
 * Keeps the pitch tab of the rack in step with the open project, and reads its tab label and
 * slider text for display. When a project changes, the tab is marked supported only if the
 * project's features include a PitchFeature. A coroutine then watches the loop trainer and
 * refreshes the semitone slider whenever the trainer is switched on or off or moves to another
 * step. An unsupported tab refuses activation and posts a warning that explains why, with a link
 * to help.
 */
package app.tallelor.viewmodels.racks.tabs

import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.features.PitchFeature
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.viewmodels.DynamicTabViewModel
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.racks.RackTabViewModel
import app.tallelor.viewmodels.racks.racks.PitchRackViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PitchRackTabViewModel :
    RackTabViewModel<PitchRackTabViewModel.PitchTabViewModel, PitchRackViewModel>(){

    override val tabKClass = PitchTabViewModel::class
    override val rackKClass = PitchRackViewModel::class

    lateinit var navigationProvider: URLLauncher.LocalizedNavigationProvider

    override fun onTabCreated(tab: PitchTabViewModel) {
        super.onTabCreated(tab)

        // The tab's pitchViewModel is lateinit, so it must be set here before content is read, or
        // reading it throws.
        tab.pitchViewModel = rack
    }

    private var loopTrainerMonitor: Job? by SafeJob()
    override fun onProjectChanged(projectManager: ProjectManager?) {
        super.onProjectChanged(projectManager)

        // A null manager, a missing features value or a list without PitchFeature all give false.
        tab.supported = projectManager?.featuresFlow?.value?.any { it is PitchFeature } == true

        // With no project there is nothing to watch, so the monitor is cleared and the method
        // stops before touching project.
        if(projectManager == null) {
            loopTrainerMonitor = null
            return
        }

        // A change to either flow re-reads the whole loop trainer, so both values are current on
        // each run.
        loopTrainerMonitor = merge (
            projectManager.project.loopTrainer.flowFor(LoopTrainer::enabled),
            projectManager.project.loopTrainer.runner.flowFor(LoopTrainer.Runner::index)
        ).map{
            projectManager.project.loopTrainer
        }.onEach {
            rack.semisSlider.updateProgress()
            // The slider is disabled only when the trainer and fifths are both on; with
            // enabled=true and fifthsEnabled=true this gives false.
            rack.semisSlider.enabled = !it.enabled || !it.fifthsEnabled

            // 0 refreshes every bindable property
            notifyPropertyChanged(0)
        }.launchIn(viewModelScope)
    }

    class PitchTabViewModel : DynamicTabViewModel() {
        lateinit var pitchViewModel: PitchRackViewModel

        override val label: String get() =
            MainComponent.resources.getString(R.string.fragment_player_tabs_pitch)

        @get:Bindable
        override val content: String get() =
            pitchViewModel.semisSlider.label

        private fun showAlertDialog() = viewModelScope.launch {
            // With no project or no tracks, the scope falls back to APPLE_MUSIC.
            val scope = TallelorKitComponent.tallelorKit.projectManager
                ?.project?.tracks?.get(0)?.scope
                ?: AppScope.APPLE_MUSIC
            // Any scope other than APPLE_MUSIC gets the Spotify message and help link.
            val tuple = if (scope == AppScope.APPLE_MUSIC)
                Pair(R.string.reduced_capabilities_apple_music_message_limited,
                    R.string.url_help_apple_music)
                else Pair(R.string.reduced_capabilities_spotify_message_limited,
                    R.string.url_help_spotify)

            MainComponent.messageService.push(Severity.Warning)
                .title(R.string.reduced_capabilities_title_feature_not_available)
                .desc(tuple.first)
                .positive(android.R.string.ok) {}
                .neutral(R.string.reduced_capabilities_button_learn_more){
                    URLLauncher.launchLocalizedUrl(MainComponent.manager.context, tuple.second)
                }.send()
        }

        override fun canBeActivated(): Boolean {
            // The dialog is launched, not awaited, so the result returns at once.
            if(!supported)
                showAlertDialog()
            return supported
        }
    }
}
