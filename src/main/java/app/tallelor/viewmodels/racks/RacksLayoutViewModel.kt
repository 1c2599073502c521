/*
 * Hosts the tempo, pitch and loop rack tabs, a transport rack and a status rack, and tracks which
 * tab is selected. Call initialize first: it gives every rack the same help modal controller,
 * passes navigation and billing on, and creates the status rack. While the view is resumed, a
 * watcher follows the open project. Each time a different project arrives, it picks the first tab
 * that the project's audio engine supports and passes the project to the transport rack and the
 * three tabs. A null project clears them.
 */
package app.tallelor.viewmodels.racks

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.billing.service.BillingService
import app.tallelor.kit.audioEngine.interfaces.LoopingAudioEngine
import app.tallelor.kit.audioEngine.interfaces.PitchAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TempoAudioEngine
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.racks.racks.LoopRackViewModel
import app.tallelor.viewmodels.racks.racks.StatusRackViewModel
import app.tallelor.viewmodels.racks.racks.TransportRackViewModel
import app.tallelor.viewmodels.racks.tabs.LoopingRackTabViewModel
import app.tallelor.viewmodels.racks.tabs.PitchRackTabViewModel
import app.tallelor.viewmodels.racks.tabs.TempoRackTabViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import kotlin.reflect.KClass

class RacksLayoutViewModel: BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    interface NavigationProvider: URLLauncher.LocalizedNavigationProvider {
        fun openBilling()
    }

    /**
     * Each tab carries the audio engine interface it needs, so the engine type decides which tabs
     * apply.
     */
    enum class TabPage(val feature: KClass<*>) {
        Tempo(TempoAudioEngine::class),
        Pitch(PitchAudioEngine::class),
        Loop(LoopingAudioEngine::class);

        companion object {
            /**
             * Maps a pager position to its tab by declaration order: 0 gives Tempo and 2 gives
             * Loop. A position outside 0..2 throws from the entries lookup.
             */
            fun get(position: Int): TabPage =
                entries[position]
        }
    }

    val tempoTab by lazy {
        create(TempoRackTabViewModel::class, config)
    }
    val pitchTab by lazy {
        create(PitchRackTabViewModel::class, config)
    }
    val loopTab by lazy {
        create(LoopingRackTabViewModel::class, config)
    }

    lateinit var statusViewModel: StatusRackViewModel

    /**
     * Because this is lazy, helpModalController, declared below, is already set by the time the
     * block reads it.
     */
    val transportViewModel by lazy {
        create(TransportRackViewModel::class, config) {
            helpModal = helpModalController
        }
    }

    private val helpModalController = HelpModalController()

    /**
     * This must be assigned before currentSelection is first set. That includes the set made by
     * the project watcher in onResume, or the lateinit access throws.
     */
    lateinit var onSelectionChangedListener: (TabPage) -> Unit
    @get: Bindable
    /**
     * Reads Tempo until a value is stored. Every set, even one with the same tab, runs the
     * listener.
     */
    var currentSelection: TabPage
        get() = getValue(::currentSelection, TabPage.Tempo)
        set(value) {
            setValue(::currentSelection, value)
            onSelectionChangedListener(value)
        }

    /**
     * This must run before statusViewModel is used. The loop rack receives only the URL-launching
     * part of navigation, and the status rack receives only openBilling.
     */
    fun initialize(
        navigationProvider: NavigationProvider,
        billingService: BillingService,
    ) {

        tempoTab.rack.helpModal = helpModalController
        pitchTab.rack.helpModal = helpModalController
        loopTab.rack.helpModal = helpModalController
        loopTab.rack.initialize(object: LoopRackViewModel.NavigationProvider {
            override fun launchLocalizedURL(url: Int) {
                navigationProvider.launchLocalizedURL(url)
            }
        }, billingService)

        statusViewModel = create(StatusRackViewModel::class, config) {
            initialize(object: StatusRackViewModel.NavigationProvider {
                override fun openBilling() {
                    navigationProvider.openBilling()
                }
            }, billingService)
        }
    }

    /**
     * This is kept across pause. If the same project is still open on resume, the tab selection is
     * not reset.
     */
    private var currentProject: URID? = null
    private var projectManagerMonitor: Job? by SafeJob()
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        projectManagerMonitor = MainComponent.tallelorKit.projectManagerFlow.onEach { projectManager ->
            if (projectManager == null) {
                currentProject = null
                onProjectChanged(null)
                return@onEach
            }
            // A manager that has no audio engine yet is skipped without being recorded, so a later
            // emission for the same project still triggers selection.
            val audioEngine = projectManager.audioEngine ?: return@onEach

            if (currentProject != projectManager.project.urid) {
                currentProject = projectManager.project.urid
                // Select the first tab whose feature the new project's engine supports
                currentSelection = TabPage.entries.firstOrNull {
                    it.feature.isInstance(audioEngine)
                } ?: TabPage.Tempo

                onProjectChanged(projectManager)
            }
        }.launchIn(viewModelScope)
    }

    // Each rack follows the open project, or clears itself when none is open.
    private fun onProjectChanged(projectManager: ProjectManager?) {
        transportViewModel.onProjectChanged(projectManager)
        tempoTab.onProjectChanged(projectManager)
        pitchTab.onProjectChanged(projectManager)
        loopTab.onProjectChanged(projectManager)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Drops the watcher. The next onResume starts a fresh one.
        projectManagerMonitor = null
    }

    fun onSelectionChanged(tab: TabPage) {
        currentSelection = tab
    }
}
