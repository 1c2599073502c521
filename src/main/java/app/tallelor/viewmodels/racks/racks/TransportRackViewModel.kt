/*
 * Drives a transport rack: it holds the play, seek, mark and loop command view models and bindable
 * strings for the playhead position and the time remaining. Each project change clears the earlier
 * monitors and starts flow collectors in viewModelScope. These collectors enable the commands,
 * mirror the play state and the looping flag, and format the time remaining; the view model also
 * registers as a resource change listener on the project's MarkupFeature. Playhead updates arrive
 * from the conductor only between onResume and onPause. Mark additions and removals go through the
 * same onPlayheadChange path, which recomputes whether a mark may be added at the current time.
 * The help methods show dialogs through helpModal and return whether a binding of the expected
 * type came back.
 */
package app.tallelor.viewmodels.racks.racks

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.DialogGeneralHelpBinding
import app.tallelor.databinding.DialogSkipBackHelpBinding
import app.tallelor.databinding.DialogSkipForwardHelpBinding
import app.tallelor.databinding.DialogTogglePlayBinding
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.Transport
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.commands.AddMarkToDefaultMarkSetCommand
import app.tallelor.kit.projectManager.commandManager.commands.GotoNextMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.GotoPreviousMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.SeekBackwardCommand
import app.tallelor.kit.projectManager.commandManager.commands.SeekForwardCommand
import app.tallelor.kit.projectManager.commandManager.commands.ToggleLoopingEnabledCommand
import app.tallelor.kit.projectManager.commandManager.commands.TogglePlayStateCommand
import app.tallelor.kit.projectManager.features.Feature
import app.tallelor.kit.projectManager.features.MarkupFeature
import app.tallelor.kit.projectManager.features.TransportFeature
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.util.MutableJobCollection
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.SingleCommandViewModel
import app.tallelor.viewmodels.MiniPlayerViewModel
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.dialog.SkipBackwardHelpViewModel
import app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel
import app.tallelor.viewmodels.racks.ProjectAwareRackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class TransportRackViewModel : ProjectAwareRackViewModel(),
    Feature.ResourceChangeListener,
    TallelorConductor.PlayheadPositionListener
{
    @Bindable val addMarkCommand = SingleCommandViewModel(AddMarkToDefaultMarkSetCommand())
    @Bindable val prevMarkCommand = SingleCommandViewModel(GotoPreviousMarkCommand())
    @Bindable val seekBackwardCommand = SingleCommandViewModel(SeekBackwardCommand())
    @Bindable val seekForwardCommand = SingleCommandViewModel(SeekForwardCommand())
    @Bindable val nextMarkCommand = SingleCommandViewModel(GotoNextMarkCommand())
    @Bindable val toggleLoopingEnabledCommand = SingleCommandViewModel(
        ToggleLoopingEnabledCommand()
    )

    // handleTransportStateChange sets canExecute on every entry here at once, so a command that
    // should follow transport enablement must be listed here too.
    private val commands: Array<SingleCommandViewModel> = arrayOf(
        addMarkCommand,
        prevMarkCommand,
        seekBackwardCommand,
        seekForwardCommand,
        nextMarkCommand,
        toggleLoopingEnabledCommand
    )

    // Jobs started for the current project; clearing them on each project change keeps collectors
    // from a previous project from writing into this view model.
    private var projectMonitors: MutableJobCollection = mutableJobCollectionOf()

    @get:Bindable var trackLoading: Boolean
        get() = getValue(::trackLoading, false)
        set(value) = setValue(::trackLoading, value)
    // Holds a MiniPlayerViewModel.PlayState ordinal rather than the enum, with a default of 0.
    @get:Bindable var playState: Int
        get() = getValue(::playState, 0)
        set(value) = setValue(::playState, value)
    // Each read returns a new reference to handlePlayButton, for binding as a click callback.
    val playButtonListener: () -> Unit get() = ::handlePlayButton

    @get:Bindable var timeRemaining: String
        get() = getValue(::timeRemaining, Time(0L).toStringFormat())
        internal set(value) = setValue(::timeRemaining, value)
    @get:Bindable var position: String
        get() = getValue(::position, Time(0L).toStringFormat())
        internal set(value) = setValue(::position, value)

    override fun onProjectChanged(projectManager: ProjectManager?) {
        projectMonitors.apply {
            clear()
            // With a null project every command is disabled. playState is read from
            // MainComponent's project manager, not from the argument.
            handleTransportStateChange(projectManager != null)
        }
        // No project means no monitors; the commands stay disabled from the step above.
        projectManager ?: return
        projectMonitors.addAll(
            projectManager.isTransportEnabledFlow
                .onEach { handleTransportStateChange(it) }
                .launchIn(viewModelScope),
            projectManager.project.transport
                .flowFor(Transport::playState)
                .onEach { updatePlayState() }
                .launchIn(viewModelScope),
            projectManager.project.markup
                .flowFor(Markup::loopingEnabled)
                .onEach { toggleLoopingEnabledCommand.active = it }
                .launchIn(viewModelScope),
            projectManager.featureFlow(TransportFeature::class)
                .flatMapLatest { it?.timeRemainingFlow ?: flowOf(Time(0L)) }
                .map {
                    // A value of at least one hour adds the hour field, because 3.6E9 microseconds
                    // is 3600 s. For example, 3,600,000,000 µs gives 1.0 and so "hh:MM:ss.mmm",
                    // while 59 minutes gives about 0.98 and so "MM:ss.mmm". When the
                    // TransportFeature is absent, flatMapLatest falls back to Time(0).
                    val timeFormat =
                        if (it.microseconds / 3.6E9 >= 1.0) "hh:MM:ss.mmm"
                        else "MM:ss.mmm"
                    it.toStringFormat(timeFormat)
                }
                .onEach { timeRemaining = it }
                .launchIn(viewModelScope),
        )
        (projectManager.commandManager.features
            .firstOrNull { it is MarkupFeature } as? MarkupFeature)?.run {
            // Removing before adding keeps repeated project changes from stacking this listener on
            // the same feature.
            removeResourceChangeListener(this@TransportRackViewModel)
            addResourceChangeListener(this@TransportRackViewModel)
        }
        // Loading of a track also changes what updatePlayState reports, so it re-runs on every
        // emission.
        projectMonitors += TallelorKitComponent.tallelorKit.trackLoadingFlow
            .onEach { updatePlayState() }
            .launchIn(viewModelScope)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Playhead callbacks are taken only while resumed; onPause removes this listener again.
        MainComponent.tallelorKit.conductor.playheadPositionMediumFrequency += this
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        MainComponent.tallelorKit.conductor.playheadPositionMediumFrequency -= this
    }

    // Unlike updatePlayState, this ignores trackLoading: Playing and Paused map directly, and a
    // missing transport or any other state maps to Loading.
    private fun handleTransportStateChange(enabled: Boolean) {
        commands.forEach { it.canExecute = enabled }
        playState =
            when (MainComponent.tallelorKit.projectManager?.project?.transport?.playState) {
                TransportAudioEngine.State.Playing -> MiniPlayerViewModel.PlayState.Playing.ordinal
                TransportAudioEngine.State.Paused -> MiniPlayerViewModel.PlayState.Paused.ordinal
                else -> MiniPlayerViewModel.PlayState.Loading.ordinal
            }
    }

    // Used only with tryLock, so a mark change that arrives while a refresh is running is dropped
    // rather than queued.
    private var mutex = Mutex(false)

    private fun showGeneralHelp(
        title: String,
        subtitle: String
    ): Boolean {
        val viewModel = GeneralHelpViewModel().also {
            it.title = title
            it.subtitle = subtitle
        }
        // The result is true only when helpModal exists and showHelp returns a
        // DialogGeneralHelpBinding.
        return (helpModal?.showHelp(
            R.layout.dialog_general_help,
            viewModel
        ) as? DialogGeneralHelpBinding) != null
    }

    private fun updatePlayState() {
        val playState = MainComponent.tallelorKit.projectManager?.project?.transport?.playState
        this.playState =
            when {
                // A missing transport or a track still loading wins over the engine state. For
                // example, a Playing transport while trackLoading is true still reports Loading.
                playState == null ||
                        TallelorKitComponent.tallelorKit.trackLoading ->
                    MiniPlayerViewModel.PlayState.Loading.ordinal
                playState == TransportAudioEngine.State.Playing -> MiniPlayerViewModel.PlayState.Playing.ordinal
                else -> MiniPlayerViewModel.PlayState.Paused.ordinal
            }
    }

    internal fun handlePlayButton() {
        // Presses during Loading are ignored. Otherwise the toggle is sent as a command through
        // the command manager.
        if (playState == MiniPlayerViewModel.PlayState.Loading.ordinal) return
        TallelorKitComponent.tallelorKit.projectManager?.commandManager?.add(TogglePlayStateCommand())
    }

    override fun <T : Resource> resourceAdded(clazz: KClass<T>, urid: URID) {
        resourcesChanged(urid)
    }

    // Edits to existing resources do not refresh the add-mark state; only additions and removals
    // do.
    override fun <T : Resource> resourceChanged(clazz: KClass<T>, urid: URID) {
    }

    override fun <T : Resource> resourceRemoved(clazz: KClass<T>, urid: URID) {
        resourcesChanged(urid)
    }

    private fun resourcesChanged(urid: URID) {
        // Only Mark resources matter. A failed tryLock means a refresh is already in flight.
        if (Resource.resourceTypeFor(Mark::class) == urid.type && mutex.tryLock()) {
            viewModelScope.launch {
                // The refresh reuses the playhead path with the current position, or Time(0) when
                // there is no transport.
                onPlayheadChange(
                    MainComponent.tallelorKit.projectManager?.project?.transport?.playheadPosition ?: Time(0L)
                )
                mutex.unlock()
            }
        }
    }

    fun showAddMarkHelp() = showGeneralHelp(
        title = MainComponent.component.getString(R.string.player_help_add_mark_title),
        subtitle = MainComponent.component.getString(R.string.player_help_add_mark_subtitle)
    )

    fun showPreviousMarkHelp() = showGeneralHelp(
        title = MainComponent.component.getString(R.string.player_help_previous_mark_title),
        subtitle = MainComponent.component.getString(R.string.player_help_previous_mark_subtitle)
    )

    // The skip dialogs get their own view model built with this rack's config, not a
    // GeneralHelpViewModel.
    fun showSeekBackwardHelp() = (helpModal?.showHelp(
        R.layout.dialog_skip_back_help,
        create(SkipBackwardHelpViewModel::class, BindableViewModel.Config::class, config, null)
    ) as? DialogSkipBackHelpBinding) != null

    // This dialog binds to the rack itself, so it can read playState and playButtonListener.
    fun showTogglePlayHelp() = (helpModal?.showHelp(
        R.layout.dialog_toggle_play,
        this
    ) as? DialogTogglePlayBinding) != null

    fun showSeekForwardHelp() = (helpModal?.showHelp(
        R.layout.dialog_skip_forward_help,
        create(SkipForwardHelpViewModel::class, BindableViewModel.Config::class, config, null)
    ) as? DialogSkipForwardHelpBinding) != null

    fun showNextMarkHelp() = showGeneralHelp(
        title = MainComponent.component.getString(R.string.player_help_next_mark_title),
        subtitle = MainComponent.component.getString(R.string.player_help_next_mark_subtitle)
    )

    fun showToggleLoopHelp() = showGeneralHelp(
        title = MainComponent.component.getString(R.string.player_help_toggle_looping_title),
        subtitle = MainComponent.component.getString(R.string.player_help_toggle_looping_subtitle)
    )

    // Called by the conductor and after mark changes. Adding a mark is allowed when there is no
    // mark set at all. It is refused with no project, when the first mark set cannot be loaded (a
    // RuntimeException or null) or when its marks list is null. Otherwise it is allowed only if no
    // mark collides with the playhead time.
    override suspend fun onPlayheadChange(time: Time) {
        val canExecuteAddMark = MainComponent.tallelorKit.projectManager?.project?.let { project ->
            val markSet = project.markup.markSets.firstOrNull()
                ?: return@let true
            val markSetModel = try {
                MainComponent.resourceManager.get(MarkSet::class, markSet)
            } catch (e: RuntimeException) {
                null
            } ?: return@let false
            val markSetChildren = markSetModel.marks
            if (markSetChildren === null) false
            else {
                MainComponent.resourceManager.getAll(Mark::class, markSetChildren)
                    .none { it.collides(time) }
            }
        } ?: false
        // The bindable properties are written on the main dispatcher, after the mark check has run
        // on the caller's context.
        withContext(Dispatchers.Main) {
            position = time.toStringFormat(
                if (time.microseconds / 3.6E9 >= 1.0) "hh:MM:ss.mmm"
                else "MM:ss.mmm"
            )
            // Only the add-mark command is gated by position here; handleTransportStateChange can
            // later overwrite this with the transport flag.
            addMarkCommand.canExecute = canExecuteAddMark
        }
    }
}
