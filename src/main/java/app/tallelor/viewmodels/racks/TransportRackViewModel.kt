/*
 * Drives a transport rack by exposing bindable play state, remaining-time and position strings,
 * and six command view models for marks, seeking and looping. When a project is set,
 * onProjectChanged subscribes to transport enablement, play state, looping and track loading
 * through disposeBag, and registers with the markup feature for resource events. Between onStart
 * and onStop it receives medium-frequency playhead updates. Each update, and each mark addition or
 * removal, recomputes whether a mark may be added at the playhead, then refreshes the duration and
 * position bindings on the main thread. The help methods open dialogs through helpModal and return
 * false when no modal is present.
 */
package app.tallelor.viewmodels.racks

import androidx.annotation.LayoutRes
import androidx.databinding.Bindable
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

import app.tallelor.MainComponent
import app.tallelor.R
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
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.ResourceScopeUnavailableException
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.ui.viewmodels.SingleCommandViewModel
import app.tallelor.viewmodels.MiniPlayerViewModel
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.dialog.SkipBackwardHelpViewModel
import app.tallelor.viewmodels.dialog.SkipForwardHelpViewModel

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

/**
 * Listens both for markup resource events and for playhead ticks, and both paths end in
 * onPlayheadChange.
 */
class TransportRackViewModel : ProjectAwareRackViewModel(), Feature.ResourceChangeListener,
    TallelorConductor.PlayheadPositionListener {
    /**
     * Stored through getValue/setValue with a default of false, and exposed to data binding.
     */
    @get:Bindable
    var trackLoading: Boolean
        get() = getValue(::trackLoading, false)
        set(value) = setValue(::trackLoading, value)

    /**
     * Held while a recomputation launched by resourcesChanged runs, so tryLock lets at most one be
     * pending at a time.
     */
    private var mutex = Mutex()
    
    @Bindable
    val addMarkCommand = SingleCommandViewModel(AddMarkToDefaultMarkSetCommand())
    
    @Bindable
    val prevMarkCommand = SingleCommandViewModel(GotoPreviousMarkCommand())
    
    @Bindable
    val seekBackwardCommand = SingleCommandViewModel(SeekBackwardCommand())
    
    @Bindable
    val seekForwardCommand = SingleCommandViewModel(SeekForwardCommand())
    
    @Bindable
    val nextMarkCommand = SingleCommandViewModel(GotoNextMarkCommand())
    
    @Bindable
    val toggleLoopingEnabledCommand = SingleCommandViewModel(ToggleLoopingEnabledCommand())

    /**
     * The group whose canExecute is switched together by handleTransportStateChange;
     * addMarkCommand is also set separately on every playhead update.
     */
    private val commands = arrayOf(
        addMarkCommand,
        prevMarkCommand,
        seekBackwardCommand,
        seekForwardCommand,
        nextMarkCommand,
        toggleLoopingEnabledCommand
    )
    
    /**
     * Holds the ordinal of MiniPlayerViewModel.PlayState rather than the enum, with a default of
     * 0.
     */
    @get:Bindable
    var playState: Int
        get() = getValue(::playState, 0)
        set(value) = setValue(::playState, value)

    /**
     * Hands the binding a function reference so a press calls handlePlayButton.
     */
    val playButtonListener: () -> Unit get() = ::handlePlayButton

    @get:Bindable
    val duration: String?
        get() {
            // Shows the remaining time, for example a 180 s transport with the playhead at 45 s
            // gives 135 s formatted; it is null when there is no project manager.
            return MainComponent.tallelorKit.projectManager?.project?.transport?.let { transport ->
                val value = transport.duration - transport.playheadPosition
                value.toStringFormat()
            }
        }

    @get:Bindable
    val position: String?
        get() {
            // Null when no project manager or transport is available, so the binding receives
            // nothing to format.
            return MainComponent.tallelorKit.projectManager?.project?.transport?.playheadPosition?.let { time ->
                time.toStringFormat()
            }
        }

    override fun onProjectChanged(projectManager: ProjectManager?) {
        // Runs before the null check so that losing the project disables every command and resets
        // playState.
        handleTransportStateChange(projectManager != null)
        projectManager ?: return

        // Re-applies enablement each time the transport's enabled state emits.
        projectManager.isTransportEnabled().subscribeUsing(disposeBag) {
            handleTransportStateChange(it)
        }

        projectManager.project
            .transport
            .subscribe(Transport::playState)
            .with(disposeBag) { updatePlayState() }

        projectManager.project
            .markup
            .subscribe(Markup::loopingEnabled)
            .with(disposeBag) {
                // Mirrors the markup's looping flag as the toggle command's active state.
                toggleLoopingEnabledCommand.active = it
            }

        projectManager
            .commandManager
            .features
            .find { it is MarkupFeature }?.let {
                val markupFeature = it as MarkupFeature
                // Removing before adding keeps a repeated onProjectChanged from registering this
                // listener a second time.
                markupFeature.removeResourceChangeListener(this)
                markupFeature.addResourceChangeListener(this)
            }

        // Loading takes priority in updatePlayState, so each track-loading emission re-derives the
        // state.
        TallelorKitComponent.tallelorKit.trackLoadingObservable.subscribeUsing(disposeBag) {
            updatePlayState()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Playhead ticks are received only while started; onStop removes the listener again.
        MainComponent.tallelorKit.conductor.playheadPositionMediumFrequency += this
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        MainComponent.tallelorKit.conductor.playheadPositionMediumFrequency -= this
    }

    private fun handleTransportStateChange(enabled: Boolean) {
        commands.forEach { it.canExecute = enabled }

        // Unlike updatePlayState, this ignores trackLoading; null or any state other than Playing
        // or Paused maps to Loading.
        playState = when (MainComponent.tallelorKit.projectManager?.project?.transport?.playState) {
            TransportAudioEngine.State.Playing -> MiniPlayerViewModel.PlayState.Playing.ordinal
            TransportAudioEngine.State.Paused -> MiniPlayerViewModel.PlayState.Paused.ordinal
            else -> MiniPlayerViewModel.PlayState.Loading.ordinal
        }
    }

    /**
     * Binds the given layout with this view model itself, and reports false when helpModal is
     * null.
     */
    private inline fun <reified T: ViewDataBinding> showHelp(@LayoutRes layout: Int): Boolean{
        helpModal?.showHelp(layout, this) ?: return false
        return true
    }

    private fun showGeneralHelp(title: String, subtitle: String): Boolean {
        // Builds a fresh GeneralHelpViewModel per call and shows it in the shared general-help
        // layout.
        val viewModelGeneralHelp = GeneralHelpViewModel().apply {
            this.title = title
            this.subtitle = subtitle
        }

        helpModal?.showHelp(R.layout.dialog_general_help, viewModelGeneralHelp) ?: return false
        return true
    }

    private fun updatePlayState() {
        val playState = MainComponent.tallelorKit.projectManager?.project?.transport?.playState
        // Order matters: a null state or an active track load wins, so Playing while trackLoading
        // is true yields Loading, and any other non-null state yields Paused.
        this.playState = when {
            playState == null || TallelorKitComponent.tallelorKit.trackLoading -> MiniPlayerViewModel.PlayState.Loading
            playState == TransportAudioEngine.State.Playing -> MiniPlayerViewModel.PlayState.Playing
            else -> MiniPlayerViewModel.PlayState.Paused
        }.ordinal
    }

    private fun handlePlayButton() {
        if (playState == MiniPlayerViewModel.PlayState.Loading.ordinal) {
            // Still loading
            return
        }

        // Queues the toggle on the command manager, and does nothing when there is no project
        // manager.
        TallelorKitComponent.tallelorKit.projectManager?.commandManager?.add(TogglePlayStateCommand())
    }

    override fun <T : Resource> resourceAdded(clazz: KClass<T>, urid: URID) {
        resourcesChanged(urid)
    }

    override fun <T : Resource> resourceRemoved(clazz: KClass<T>, urid: URID) {
        resourcesChanged(urid)
    }

    private fun resourcesChanged(urid: URID) {
        // Use mutex to prevent repeatedly calling
        // onPlayheadChange during bulk resource updates
        if (Resource.resourceTypeFor(Mark::class) == urid.type && mutex.tryLock()) {
            // Falls back to Time.ZERO as the position when no transport is available.
            GlobalScope.launch {
                onPlayheadChange(
                    MainComponent.tallelorKit.projectManager
                        ?.project
                        ?.transport
                        ?.playheadPosition
                        ?: Time.ZERO
                )
                // Released only after the recomputation finishes, so a new mark event can start
                // another.
                mutex.unlock()
            }
        }
    }

    fun showAddMarkHelp(): Boolean {
        return showGeneralHelp(
            MainComponent.component.getString(R.string.player_help_add_mark_title),
            MainComponent.component.getString(R.string.player_help_add_mark_subtitle)
        )
    }

    fun showPreviousMarkHelp(): Boolean {
        return showGeneralHelp(
            MainComponent.component.getString(R.string.player_help_previous_mark_title),
            MainComponent.component.getString(R.string.player_help_previous_mark_subtitle)
        )
    }

    fun showSeekBackwardHelp(): Boolean {
        // Creates a SkipBackwardHelpViewModel for the skip-back dialog and returns false without a
        // modal.
        helpModal?.showHelp(R.layout.dialog_skip_back_help, create<SkipBackwardHelpViewModel> {}) ?: return false
        return true
    }

    fun showTogglePlayHelp(): Boolean {
        // Uses the toggle-play layout bound to this view model.
        return showHelp<ViewDataBinding>(R.layout.dialog_toggle_play)
    }

    fun showSeekForwardHelp(): Boolean {
        // Same pattern as the skip-back help, using the forward layout and view model.
        helpModal?.showHelp(R.layout.dialog_skip_forward_help, create<SkipForwardHelpViewModel> {}) ?: return false
        return true
    }

    fun showNextMarkHelp(): Boolean {
        return showGeneralHelp(
            MainComponent.component.getString(R.string.player_help_next_mark_title),
            MainComponent.component.getString(R.string.player_help_next_mark_subtitle)
        )
    }

    fun showToggleLoopHelp(): Boolean {
        return showGeneralHelp(
            MainComponent.component.getString(R.string.player_help_toggle_looping_title),
            MainComponent.component.getString(R.string.player_help_toggle_looping_subtitle)
        )
    }

    /**
     * Adding a mark is allowed only if no loaded mark in the first mark set collides with the
     * position. There are four cases: no project manager gives false; no mark sets give true; an
     * unloadable mark set gives false; an empty mark set gives true.
     */
    override suspend fun onPlayheadChange(position: Time) {
        val canExecute = MainComponent.tallelorKit.projectManager?.let {
            it.project.markup.markSets
                .firstOrNull()
                ?.let { markSetUrid ->
                    val markSet = try {
                        MainComponent
                            .resourceManager
                            .get(MarkSet::class, markSetUrid)
                    } catch (e: ResourceNotFoundException) {
                        null
                    } catch (e: ResourceScopeUnavailableException) {
                        null
                    } catch (e: RuntimeException) {
                        null
                    }
                    markSet
                        ?.marks
                        ?.stream()
                        ?.map { markUrid ->
                            // Marks that can't be loaded become null and are skipped below
                            runBlocking {
                                try {
                                    MainComponent
                                        .resourceManager
                                        .get(Mark::class, markUrid)
                                } catch (e: ResourceNotFoundException) {
                                    null
                                } catch (e: ResourceScopeUnavailableException) {
                                    null
                                } catch (e: RuntimeException) {
                                    null
                                }
                            }
                        }
                        ?.filter { it != null }
                        ?.noneMatch { it!!.collides(position) } ?: false
                } ?: true
        } ?: false

        // Bindings and command state are touched only on the main dispatcher, since this can run
        // from GlobalScope.
        withContext(Dispatchers.Main) {
            notifyPropertiesChanged(::duration, ::position)
            addMarkCommand.canExecute = canExecute
        }
    }

    /**
     * Edits to existing resources do not trigger a recomputation; only additions and removals do.
     */
    override fun <T : Resource> resourceChanged(clazz: KClass<T>, urid: URID) {
    }
}
