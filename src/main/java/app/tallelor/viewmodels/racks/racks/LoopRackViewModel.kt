/*
 * Keeps the loop rack's command buttons in step with the open project: setting handles A and B,
 * clearing the loop, saving it as a region, and toggling auto looping and the loop trainer.
 * `onProjectChanged` subscribes to the markup handle and auto-looping flows, to selection events,
 * to the loop trainer and the ad-banner flow, and to region add and remove events. Playhead
 * updates also arrive, but only while the rack is resumed. Each of these triggers
 * `evaluateLoopHandleRestriction`, which computes every `canExecute` flag under a mutex and writes
 * them on the main thread. `initialize` must run before a project arrives, or the ad-banner
 * monitor is never set up.
 */
package app.tallelor.viewmodels.racks.racks

import androidx.lifecycle.viewModelScope

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.service.shouldDisplayAdBannerFlow
import app.tallelor.controls.LoopTrainerDialog
import app.tallelor.databinding.DialogGeneralHelpBinding
import app.tallelor.databinding.DialogLoopMoreHelpBinding
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.commands.SaveSelectedRegionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetRegionAToPlayheadCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetRegionBToPlayheadCommand
import app.tallelor.kit.projectManager.commandManager.commands.ToggleAutoLoopingCommand
import app.tallelor.kit.projectManager.commandManager.commands.ToggleLoopTrainerCommand
import app.tallelor.kit.projectManager.features.Feature
import app.tallelor.kit.projectManager.features.LoopingFeature
import app.tallelor.kit.projectManager.features.TransportFeature
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.ui.viewmodels.SingleCommandViewModel
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.racks.ProjectAwareRackViewModel

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own `CoroutineScope` so the selection callback, which is not a coroutine, can start
 * the suspending evaluation.
 */
class LoopRackViewModel : ProjectAwareRackViewModel(), Feature.ResourceChangeListener, TallelorConductor.PlayheadPositionListener, CoroutineScope {
    interface NavigationProvider : URLLauncher.LocalizedNavigationProvider

    /**
     * Both stay null until `initialize` is called, and every use goes through a safe call.
     */
    private var billing: BillingService? = null
    private var navigationProvider: NavigationProvider? = null

    /**
     * Job collections are cleared on every project change, so monitors from an earlier project
     * stop firing.
     */
    private var loopTrainerMonitors = mutableJobCollectionOf()
    private var projectMonitors = mutableJobCollectionOf()

    /**
     * Holds the subscription to the active-selection change event; it is reassigned whenever the
     * project changes.
     */
    private var selectionMonitor by SafeDisposable()

    /**
     * The `SupervisorJob` keeps one failed launch from cancelling the others, and
     * `Dispatchers.Default` keeps evaluations off the main thread until they publish.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    val setHandleA = SingleCommandViewModel(SetRegionAToPlayheadCommand())
    val setHandleB = SingleCommandViewModel(SetRegionBToPlayheadCommand())
    /**
     * A at 0 and B at -1 are the unset values: the evaluation treats B == -1 as no B handle and
     * counts A > 0 or B > -1 as a selection to clear.
     */
    val clearLoopSelection = SingleCommandViewModel(SetLoopPositionCommand(Time(0), Time(-1)))
    val saveSelectedLoopCommand = SingleCommandViewModel(SaveSelectedRegionCommand())
    val toggleAutoLoopingCommand = SingleCommandViewModel(ToggleAutoLoopingCommand())
    val toggleLoopTrainerCommand = SingleCommandViewModel(ToggleLoopTrainerCommand())

    fun initialize(
        navigationProvider: NavigationProvider,
        billing: BillingService
    ) {
        this.navigationProvider = navigationProvider
        this.billing = billing
    }

    var selectionDisposable by SafeDisposable()

    /**
     * Every monitor is dropped first, so a null project leaves nothing subscribed and all the
     * steps below are skipped.
     */
    override fun onProjectChanged(projectManager: ProjectManager?) {
        projectMonitors.clear()
        loopTrainerMonitors.clear()
        selectionMonitor = null

        // The loop trainer is allowed only when the first track's scope is `DEVICE`; with no
        // project the comparison is false.
        toggleLoopTrainerCommand.canExecute = (projectManager?.project?.tracks?.get(0)?.scope == AppScope.DEVICE)

        projectManager?.project?.markup?.also { markup ->
            projectMonitors.addAll(
                markup.flowFor(Markup::regionHandlePositionA)
                    .onEach {
                        evaluateLoopHandleRestriction()
                    }.launchIn(viewModelScope),
                markup.flowFor(Markup::regionHandlePositionB)
                    .onEach {
                        evaluateLoopHandleRestriction()
                    }.launchIn(viewModelScope),
                markup.flowFor(Markup::autoLoopingEnabled)
                    .onEach {
                        // Auto looping both lights the toggle and disables A, B and clear, so the
                        // flags are re-evaluated too.
                        toggleAutoLoopingCommand.active = it
                        evaluateLoopHandleRestriction()
                    }.launchIn(viewModelScope),
            )

            // The event callback cannot suspend, so it launches the evaluation in this class's own
            // scope.
            selectionMonitor = markup.activeSelection.onChangeEvent.subscribe {
                launch {
                    evaluateLoopHandleRestriction()
                }
            }
        }

        projectManager?.project?.loopTrainer?.also { loopTrainer  ->
            loopTrainerMonitors +=
                loopTrainer.flowFor(LoopTrainer::enabled)
                    .onEach { toggleLoopTrainerCommand.active = it }
                    .launchIn(viewModelScope)

            // We want to disable loop trainer if ads are being displayed. So if we trigger it, then
            // reset it to default.
            billing?.let { billingService ->
                loopTrainerMonitors +=
                    billingService.shouldDisplayAdBannerFlow.onEach {
                        // Whenever the billing flow reports that ads should show, the loop trainer
                        // is reset to its defaults.
                        if (it) loopTrainer.apply {
                            resetToDefault()
                        }
                    }.launchIn(viewModelScope)
            }
        }

        // Only the first `LoopingFeature` is used. It is removed before being added so repeated
        // project changes never register this listener twice.
        projectManager
            ?.commandManager
            ?.features
            ?.find { it is LoopingFeature }
            ?.let { it as? LoopingFeature }
            ?.let {
                it.removeResourceChangeListener(this)
                it.addResourceChangeListener(this)
            }
    }

    /**
     * Playhead updates are received only between resume and pause.
     */
    override fun onResume(owner: androidx.lifecycle.LifecycleOwner) {
        super.onResume(owner)

        MainComponent.tallelorKit.conductor.playheadPositionMediumFrequency += this
    }

    override fun onPause(owner: androidx.lifecycle.LifecycleOwner) {
        super.onPause(owner)

        MainComponent.tallelorKit.conductor.playheadPositionMediumFrequency -= this
    }

    // Evaluations run one at a time, so one that read an older playhead cannot finish after a newer
    // one and leave its stale result on the buttons.
    private val evaluation = Mutex()

    /**
     * Computes all four flags from one snapshot of markup and playhead. For example, with A at
     * 10s, B at 30s and the playhead at 40s, A is disabled (40 is not below 30) and B is enabled
     * (40 is above 10).
     */
    private suspend fun evaluateLoopHandleRestriction(): Unit = evaluation.withLock {
        val projectManager = MainComponent.tallelorKit.projectManager
        // With no project the method returns and the buttons keep their last flags.
        val project = projectManager?.project ?: return@withLock

        val markup = project.markup
        val transport = project.transport
        // A pending seek's target is the playhead (TransportFeature's reading): until the engine has
        // seeked, its poll still writes the old position into the transport.
        val playheadPosition = projectManager.commandManager.features.filterIsInstance<TransportFeature>()
            .firstOrNull()?.playheadPosition ?: transport.playheadPosition

        // An unset B falls back to the track length. With B at -1, a duration of 180s and the
        // playhead at 40s, A stays enabled.
        val duration = markup.regionHandlePositionB.takeUnless { it == Time(-1L) } ?: transport.duration
        val setRegionACanExecute = !markup.autoLoopingEnabled && playheadPosition < duration
        val setRegionBCanExecute = !markup.autoLoopingEnabled && playheadPosition > markup.regionHandlePositionA
        val clearLoopSelectionCanExecute =
            // If the looping is auto we don't want to reset it, if a single region is selected
            // we don't want to reset selection, and if neither of those are true and we have A or
            // B set, set can execute to true
            !markup.autoLoopingEnabled &&
            !(markup.activeSelection.size == 1 &&
                Resource.resourceTypeFor<Region>() == markup.activeSelection.first().type) &&
            (markup.regionHandlePositionA > Time(0) ||
            markup.regionHandlePositionB > Time(-1))

        // Saving is allowed only if no saved region collides with the A–B span; with no regions,
        // `none` is true.
        val saveSelectedLoopCommandCanExecute =
            MainComponent.resourceManager.getAll(
                clazz = Region::class,
                urids = markup.regions
            ).none { region ->
                region.collides(
                    markup.regionHandlePositionA,
                    markup.regionHandlePositionB
                )
            }

        // UI-bound properties are set on `Main` while the lock is still held, so a newer
        // evaluation cannot publish first.
        withContext(Dispatchers.Main) {
            setHandleA.canExecute = setRegionACanExecute
            setHandleB.canExecute = setRegionBCanExecute
            clearLoopSelection.canExecute = clearLoopSelectionCanExecute
            saveSelectedLoopCommand.canExecute = saveSelectedLoopCommandCanExecute
        }
    }

    /**
     * Region add and remove events go through this processor, which runs the evaluation in
     * `viewModelScope` on `Main` when `requestExecution` is called.
     */
    private val resourceChangeProcessor =
        NormalRecursiveCallOptimizer(
            scope = viewModelScope,
            context = Dispatchers.Main
        ) {
            evaluateLoopHandleRestriction()
        }

    override fun <T : Resource> resourceAdded(clazz: KClass<T>, urid: URID) {
        resourcesChanged(urid)
    }

    override fun <T : Resource> resourceRemoved(clazz: KClass<T>, urid: URID) {
        resourcesChanged(urid)
    }

    /**
     * Changes to an existing resource trigger no re-evaluation; only additions and removals do.
     */
    override fun <T : Resource> resourceChanged(clazz: KClass<T>, urid: URID) {
    }

    private fun resourcesChanged(urid: URID) {
        // Only region URIDs matter, because saving depends on region collisions; every other
        // resource type is ignored.
        if (Resource.resourceTypeFor<Region>() != urid.type) return

        resourceChangeProcessor.requestExecution()
    }

    /**
     * Returns true only when a help modal exists and it returns a `DialogGeneralHelpBinding` for
     * the general help layout.
     */
    private fun showGeneralHelp(
        title: String,
        subtitle: String
    ): Boolean {
        val viewModel = GeneralHelpViewModel().apply {
            this.title = title
            this.subtitle = subtitle
        }

        return helpModal?.showHelp(
            R.layout.dialog_general_help,
            viewModel
        ) as? DialogGeneralHelpBinding != null
    }

    fun showSetRegionAHelp() = showGeneralHelp(
            MainComponent.component.getString(R.string.player_help_loop_rack_set_A_title),
            MainComponent.component.getString(R.string.player_help_loop_rack_set_A_subtitle)
        )

    fun showClearLoopHelp() = showGeneralHelp(
        MainComponent.component.getString(R.string.player_help_loop_rack_reset_AB_title),
        MainComponent.component.getString(R.string.player_help_loop_rack_reset_AB_subtitle)
    )

    fun showSetRegionBHelp() = showGeneralHelp(
        MainComponent.component.getString(R.string.player_help_loop_rack_set_B_title),
        MainComponent.component.getString(R.string.player_help_loop_rack_set_B_subtitle)
    )

    fun showAutoLoopHelp() = showGeneralHelp(
        MainComponent.component.getString(R.string.player_help_loop_rack_toggle_autoloop_title),
        MainComponent.component.getString(R.string.player_help_loop_rack_toggle_autoloop_subtitle)
    )

    fun showSaveLoopHelp() = showGeneralHelp(
        MainComponent.component.getString(R.string.player_help_loop_rack_save_region_title),
        MainComponent.component.getString(R.string.player_help_loop_rack_save_region_subtitle)
    )

    /**
     * Returns false without showing anything when no project is open; otherwise it opens the
     * trainer dialog with the project's trainer and sound settings.
     */
    fun showLoopTrainerConfig(): Boolean {
        val project = MainComponent.tallelorKit.projectManager?.project ?: return false

        LoopTrainerDialog().show(project.loopTrainer, project.settings.soundSettings)

        return true
    }

    /**
     * Passes this view model itself as the dialog's model; the returned binding is discarded.
     */
    fun showMoreHelp() {
        helpModal?.showHelp(
            R.layout.dialog_loop_more_help,
            this
        ) as? DialogLoopMoreHelpBinding
    }

    /**
     * Posts an informational message tagged "loop-trainer" with a single OK button whose callback
     * does nothing.
     */
    fun notifyLoopTrainerUnavailable() {
        viewModelScope.launch {
            MainComponent.messageService.push(Severity.Info)
                .title(R.string.loop_trainer_unavailable_title)
                .desc(R.string.loop_trainer_unavailable_desc)
                .tag("loop-trainer")
                .neutral(MessageCallback(R.string.dialog_ok) {})
                .send()
        }.abandon()
    }

    fun launchFeedbackLink() {
        // Does nothing until `initialize` has supplied a navigation provider.
        navigationProvider?.launchLocalizedURL(R.string.url_help_loops)
    }

    /**
     * Runs a full evaluation on every medium-frequency playhead update, serialized by the mutex
     * with the other triggers.
     */
    override suspend fun onPlayheadChange(position: Time) {
        evaluateLoopHandleRestriction()
    }
}
