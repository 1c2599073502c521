/*
 * Keeps a set of waveform child view models in step with the open project's playhead, duration and
 * markup. Values assigned to waveformData, trackReady and playheadPosition are pushed to every
 * child in controls that accepts them, and playheadPercentage is then recomputed from position
 * over duration. Scroll gestures and the high-view callbacks turn that percentage back into a
 * time, add a seek-lock command, and start a Monitor that repeatedly sends
 * SetPlayheadPositionCommand until the gesture ends. Each new project manager cancels the previous
 * project's collectors and binds new ones for dips per second, selection and looping. initialize
 * must run before values are pushed, since controls is empty until then.
 */
package app.tallelor.ui.viewmodels

import android.util.Log
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.tallelor.kit.TallelorKit
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.commandManager.commands.DisableSeekLockCommand
import app.tallelor.kit.projectManager.commandManager.commands.EnableSeekLockCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetPlayheadPositionCommand
import app.tallelor.kit.projectManager.features.TransportFeature
import app.tallelor.kit.model.settings.ProjectSettings
import app.tallelor.kit.model.Markup
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.Monitor
import app.tallelor.kit.util.kotlinFlow.combinePair
import app.tallelor.kit.util.kotlinFlow.launchCollectAndExecute
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.launchIn

class WaveformLayoutViewModel : LifecycleViewModel<WaveformControlViewModel.Config>(BR::class) {
    private val tallelorKit: TallelorKit get() = TallelorUiComponent.tallelorKit
    private val project: Project? get() = tallelorKit.projectManager?.project
    private val commandManager: FeatureCommandManager? get() = tallelorKit.projectManagerFlow.value?.commandManager

    /**
     * Assigning null clears the value in every child too, and the duration binding is refreshed
     * because it derives from this value.
     */
    var waveformData: WaveformData? = null
        set(value) {
            field = value

            notifyPropertyChanged(::duration)

            // A child may implement several of these interfaces and then receives each matching
            // value.
            controls.forEach { model ->
                (model as? RequiresWaveformData)?.waveformData = value
                (model as? RequiresWaveform)?.waveform = value?.data
                (model as? RequiresDuration)?.duration = value?.duration
            }

            updatePlayheadPercentage()
        }
    var isPlaying: Boolean = false
    /**
     * Setting this re-sends the duration notification and recomputes the percentage, so bound
     * views refresh when the track becomes ready.
     */
    var trackReady: Boolean = false
        set(value) {
            field = value

            notifyPropertyChanged(::duration)

            controls.forEachOfType<RequiresWaveformData> { it.trackReady = value }

            updatePlayheadPercentage()
        }
    /**
     * Has no backing field, so the waveformData and trackReady setters raise its change
     * notification by hand.
     */
    @get:Bindable
    val duration: Time?
        get() = waveformData?.duration
    /**
     * Holds position divided by duration, for example 2,500,000 µs of 10,000,000 µs gives 0.25.
     * The seek paths also write it directly and then read it back to get a time.
     */
    @get:Bindable
    var playheadPercentage: Double
        get() = getValue(::playheadPercentage, 0.0)
        set(value) = forceSetValue(::playheadPercentage, value)

    /**
     * Switches to the latest project manager and emits the first TransportFeature in its feature
     * list, or null when there is no manager or no such feature. The starting value is read from
     * the current manager's command manager features. Each read of this getter builds and eagerly
     * starts new state flows in viewModelScope.
     */
    @ExperimentalCoroutinesApi
    val transportFeatureFlow: StateFlow<TransportFeature?>
        get() = tallelorKit.projectManagerFlow.flatMapLatest { manager ->
            manager?.featuresFlow
                ?.map { features -> features?.firstOrNull { it is TransportFeature } as TransportFeature? }
                ?.stateIn(viewModelScope, SharingStarted.Eagerly, manager.commandManager.features.firstOrNull { it is TransportFeature } as TransportFeature?)
                ?: flowOf(null)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            tallelorKit.projectManagerFlow.value?.let { manager ->
                manager.featuresFlow
                    .map { features -> features?.firstOrNull { it is TransportFeature } as TransportFeature? }
                    .stateIn(viewModelScope, SharingStarted.Eagerly, manager.commandManager.features.firstOrNull { it is TransportFeature } as TransportFeature?)
                    .value
            }
        )

    /**
     * Follows the duration flow of the current transport feature and emits null while there is
     * none.
     */
    @ExperimentalCoroutinesApi
    val durationFlow: StateFlow<Time?>
        get() = transportFeatureFlow
            .flatMapLatest { it?.durationFlow ?: flowOf(null) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, transportFeatureFlow.value?.durationFlow?.value)

    /**
     * The children that values are pushed to; initialize fills it.
     */
    private val controls = mutableListOf<BindableViewModel<*>>()

    val waveformControl: WaveformControlViewModel by lazy { create<WaveformControlViewModel, _>(config) }
    /**
     * Drives updatePlayheadPosition while a scroll gesture is active. The high-view seek lock uses
     * its own monitor, so each stop ends only its own gesture.
     */
    private val monitor = Monitor(100, this::updatePlayheadPosition).apply { performFinalCallbackAfterCancel = true }
    private val highMonitor = Monitor(100, this::updatePlayheadPosition).apply { performFinalCallbackAfterCancel = true }
    val highViewWaveform: HighViewWaveformViewModel by lazy { create<HighViewWaveformViewModel, _>(
        HighViewWaveformViewModel.builder()
            .duration(durationFlow)
            .enableSeekLock { time ->
                tallelorKit.projectManager?.commandManager?.add(EnableSeekLockCommand(time = time))
                // Remembered so the later disable can tell whether the playhead moved after the
                // lock began.
                seekToPosition = time
                highMonitor.start()
            }
            .disableSeekLock { time ->
                tallelorKit.projectManager?.commandManager?.add(DisableSeekLockCommand(time = if (seekToPosition == time) null else time))
                // Waits for the monitor to stop, so no playhead command from this gesture follows
                // the unlock.
                highMonitor.stopAndWait()
            }
            .seekTo { percent ->
                val duration = duration ?: return@seekTo
                // Example: a duration of 8,000,000 µs at percent 0.5 gives 4,000,000 µs. toLong
                // drops any fraction.
                val time = Time(microseconds = (duration.microseconds * percent).toLong())
                seekToPosition = time
                // The high monitor reads this value on each tick to compute the time it sends.
                playheadPercentage = percent
            }
            .assetProvider(config.assetProvider)
            .build()
    ) }
    val markLayout: MarkLayoutViewModel by lazy { create<MarkLayoutViewModel, BindableViewModel.Config>(config) }
    val regionLayout: RegionLayoutViewModel by lazy { create<RegionLayoutViewModel, BindableViewModel.Config>(config) }

    var playheadPosition: Time = Time(0)
        set(value) {
            field = value

            // Children get the new position before the percentage is recomputed from it.
            controls.forEachOfType<RequiresPlayheadPosition> { it.playheadPosition = value }

            updatePlayheadPercentage()
        }
    private var playheadIsChanging = false

    /**
     * The last time sent as a seek target. The disable paths compare it with the release time.
     */
    internal var seekToPosition: Time? = null

    /**
     * Parent job of the collectors bound to the current project. It is replaced on every project
     * change.
     */
    private var projectJob: Job? = null

    override fun initialize(config: WaveformControlViewModel.Config) {
        super.initialize(config)

        // The lazy children are created here, so they exist before any setter iterates over
        // controls.
        controls += listOf(waveformControl, markLayout, regionLayout)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // The observers are attached only while resumed and removed in onPause, so state changes
        // are ignored while paused.
        waveformControl.addOnPropertyChangedCallback(waveformStateObserver)
        waveformControl.addOnPropertyChangedCallback(highViewWaveformStateObserver)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        waveformControl.removeOnPropertyChangedCallback(waveformStateObserver)
        waveformControl.removeOnPropertyChangedCallback(highViewWaveformStateObserver)
    }

    override fun createJobs(): List<Job> {
        return super.createJobs() + listOf(
            tallelorKit.projectManagerFlow.launchCollectAndExecute(viewModelScope, tallelorKit.projectManagerFlow.value) { refreshWaveform() },
        )
    }

    /**
     * Returns without locking or starting the monitor when there is no waveform data or duration.
     */
    fun onScrollStarted() {
        val waveformData = waveformData ?: return
        val duration = waveformData.duration ?: return
        val percentage = playheadPercentage
        val time = Time(microseconds = (duration.microseconds * percentage).toLong())
        playheadIsChanging = true

        seekToPosition = time
        commandManager?.add(EnableSeekLockCommand(time = time))

        monitor.start()
    }

    fun onScrollFinished() {
        val waveformData = waveformData ?: return
        val duration = waveformData.duration ?: return
        val percentage = playheadPercentage
        val time = Time(microseconds = (duration.microseconds * percentage).toLong())
        playheadIsChanging = false

        // Sends a null time when the release time equals the last sought time, and the release
        // time otherwise.
        commandManager?.add(DisableSeekLockCommand(time = if (seekToPosition == time) null else time))

        monitor.stopAndWait()
    }

    private fun refreshWaveform() {
        val project = project
        // Cancels the old project's collectors before new ones are bound, so two projects never
        // write to waveformControl at once.
        projectJob?.cancel()
        projectJob = null

        // With no project, the selection and highlight are cleared and nothing is bound.
        if (project == null) {
            waveformControl.currentSelection = null
            waveformControl.isSelectionHighlighted = false
            return
        }

        // A child of the view model's job, so it ends with the view model but can also be
        // cancelled alone on the next refresh.
        val job = Job(viewModelScope.coroutineContext[Job]).also { projectJob = it }
        val projectScope = viewModelScope + job

        lifecycleJobs += project.settings.flowFor(ProjectSettings::dipsPerSecond)
            .onEach { waveformControl.waveformDips = it }
            .launchIn(projectScope)

        // The selection follows both region handles, starting from the current region
        val selectionFlow = combinePair(
            project.markup.flowFor(Markup::regionHandlePositionA),
            project.markup.flowFor(Markup::regionHandlePositionB),
        ).stateIn(projectScope, SharingStarted.Eagerly, project.markup.currentRegion)
        // The selection is set from the current value first and then from every later handle
        // change.
        lifecycleJobs += selectionFlow.launchCollectAndExecute(projectScope, selectionFlow.value, waveformControl::currentSelection)

        val loopingFlow = project.markup.flowFor(Markup::loopingEnabled)
        lifecycleJobs += loopingFlow.launchCollectAndExecute(projectScope, loopingFlow.value, waveformControl::isSelectionHighlighted)
    }

    /**
     * Writes to the children directly instead of through the playheadPosition setter, so the
     * percentage being dragged is not recomputed from the position.
     */
    private fun updatePlayheadPosition(monitor: Monitor.State) {
        val waveformData = waveformData ?: return
        val projectManager = tallelorKit.projectManager ?: return
        val commandManager = projectManager.commandManager ?: return
        val duration = waveformData.duration
        val percentage = playheadPercentage
        val time = Time(microseconds = (duration.microseconds * percentage).toLong())
        controls.forEachOfType<RequiresPlayheadPosition> { it.playheadPosition = time }

        seekToPosition = time
        commandManager.add(SetPlayheadPositionCommand(time))
    }

    private fun updatePlayheadPercentage() {
        val playheadPosition = playheadPosition.microseconds
        // A zero or missing duration becomes null here, which avoids dividing by zero.
        val duration = waveformData?.duration?.microseconds?.takeIf { it > 0 }

        // Example: position 3,000,000 µs over duration 12,000,000 µs gives 0.25. Without a usable
        // duration the result is 0.0.
        playheadPercentage = if (duration != null) playheadPosition / duration.toDouble() else 0.0
    }

    private val waveformStateObserver = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
            // Every property change of waveformControl reaches this callback, so changes to other
            // properties are filtered out here.
            if (propertyId != waveformControl.getIdForProperty(waveformControl::waveformState)) return

            if (waveformControl.waveformState == WaveformControlViewModel.State.HasWaveform) {
                updatePlayheadPercentage()
            }
        }
    }

    private val highViewWaveformStateObserver = object : androidx.databinding.Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
            // Fires on highViewWaveformState changes, but the recompute depends on the main
            // waveformState.
            if (propertyId != waveformControl.getIdForProperty(waveformControl::highViewWaveformState)) return

            if (waveformControl.waveformState == WaveformControlViewModel.State.HasWaveform) {
                updatePlayheadPercentage()
            }
        }
    }

    /**
     * Logs every call but recomputes the percentage only when the updating flag changes.
     */
    val onWaveformUpdating: (Boolean) -> Unit = { isUpdating ->
        ALog.println(Log.DEBUG, javaClass.canonicalName ?: javaClass.simpleName, "Updating: $isUpdating")

        if (previousState != isUpdating) {
            previousState = isUpdating
            updatePlayheadPercentage()
        }
    }

    /**
     * Starts false, so a first call with false does nothing beyond logging.
     */
    private var previousState = false

    /**
     * reified lets the cast to T be checked at runtime. Children that are not a T are skipped.
     */
    private inline fun <reified T> List<BindableViewModel<*>>.forEachOfType(process: (T) -> Unit) {
        forEach { viewmodel ->
            (viewmodel as? T)?.let { process.invoke(it) }
        }
    }
}
