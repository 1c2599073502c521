/*
 * Coordinates playback of queued projects and routes every engine position update. Queue entries
 * are loaded on the main dispatcher through a ProjectLoader, and direct loads pass through
 * projectLoadWorker, which times out after 12 seconds and spaces consecutive loads at least 1.5
 * seconds apart. Engines report positions to processPlayheadChange, which filters stale or
 * seek-locked updates, checks for end of track and fans the position out to three rate-limited
 * listener registers. The current ProjectManager is mirrored into a StateFlow and a
 * BehaviorSubject. setupBindings starts the command manager and a flow that turns the network
 * monitor and the autosave loop on or off according to the loaded project's library.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.conductor.cleanupProjectManager as cleanupProjectManagerWork
import app.tallelor.kit.conductor.loadEntry as loadEntryWork
import app.tallelor.kit.messaging.Tag
import android.util.Log
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.InternetRequiredException
import app.tallelor.kit.R
import app.tallelor.kit.StreamingServiceDisconnectedException
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.analytics.withCategory
import app.tallelor.kit.analytics.withScope
import app.tallelor.kit.audioEngine.AudioEngineException
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportProcessor
import app.tallelor.kit.audioEngine.registry.AudioEngineProvider
import app.tallelor.kit.commands.CommandResult
import app.tallelor.kit.conductor.directive.ConductorCommandManager
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.log
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.model.settings.TallelorSettings
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.FeatureCommand
import app.tallelor.kit.projectManager.commandManager.commands.PauseCommand
import app.tallelor.kit.projectManager.commandManager.commands.PlayCommand
import app.tallelor.kit.projectManager.commandManager.commands.SeekStartCommand
import app.tallelor.kit.projectManager.commandManager.commands.TogglePlayStateCommand
import app.tallelor.kit.projectManager.features.TransportFeature
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.InvalidResourceTypeException
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.toMutable
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.QueueEntry
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.scope.ConductorScope
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.EventRegister
import app.tallelor.kit.util.MutableJobCollection
import app.tallelor.kit.util.ParameterizedRecursiveCallOptimizer
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.UniqueEventRegister
import app.tallelor.kit.util.appendTo
import app.tallelor.kit.util.asFailure
import app.tallelor.kit.util.asSuccess
import app.tallelor.kit.util.getWeakRef
import app.tallelor.kit.util.kotlinFlow.throttle
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.kit.util.tryGet
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.Optional
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * [Tag] identifying the conductor.
 */
val Tag.Companion.conductor: Tag
  get() {
    // A new Tag instance is built on each access, always with the same name.
    return Tag("conductor")
  }

/**
 * Engines report playhead movement back through processPlayheadChange as the TransportProcessor.
 * Coroutine scope is delegated to ConductorScope, so plain launch and launchIn(this) calls in this
 * class run there.
 */
class TallelorConductor @Inject constructor(
        internal val resourceManager: ResourceManager
        , internal val audioEngineProvider: AudioEngineProvider
        , internal val queueManager: QueueManager
        , internal val networkStateProvider: NetworkStateProvider
        , internal val projectValidator: ProjectValidator
        , internal val audioFocusControl: AudioFocusControl
        , internal val settings: TallelorSettings
        , var analytics: Analytics
) : TransportProcessor
        , CoroutineScope by ConductorScope {

    // A single-lane view of the Default pool, handed to the command manager, so its coroutines
    // never run in parallel with each other.
    internal val commandProcessorDispatcher = Dispatchers.Default.limitedParallelism(1)

    // Held weakly so the conductor does not keep the handler alive. Once the handler is collected,
    // failedLoadHandler yields null and the sign-in retry in positiveMessage does nothing.
    private var _failedLoadHandler:WeakReference<ProjectValidator.FailedLoadHandler>? = null
    val failedLoadHandler get() = _failedLoadHandler?.get()

    // Passing null clears the handler.
    fun initializeFailedLoadHandler(failedLoadHandler: ProjectValidator.FailedLoadHandler?) {
        _failedLoadHandler = failedLoadHandler?.getWeakRef()
    }

    // Built at construction with this conductor; it processes nothing until setupBindings calls
    // start().
    val commandManager: ConductorCommandManager = ConductorCommandManager(
            conductor = this
            , resourceManager = resourceManager
            , queueManager = queueManager
            , coroutineContext = commandProcessorDispatcher
    )

    // Two separate settings objects are read here: end-of-track handling reads repeatState and
    // transitionPause only from conductorPlaybackSettings, not from playbackSettings.
    internal val playbackSettings = settings.playbackSettings
    private val conductorPlaybackSettings = settings.conductorPlaybackSettings

    // BehaviorSubject cannot carry null, so an absent manager is an empty Optional. The default
    // value means new subscribers always receive a current value at once.
    internal val projectManagerSubject: BehaviorSubject<Optional<ProjectManager>> = BehaviorSubject.createDefault(Optional.ofNullable(null))
    val projectManagerObservable: Observable<Optional<ProjectManager>> get() = projectManagerSubject.hide()

    //// Flow-based project manager management.
    private val _projectManagerFlow = MutableStateFlow<ProjectManager?>(null)
    val projectManagerFlow: StateFlow<ProjectManager?> get() = _projectManagerFlow.asStateFlow()
    var projectManager : ProjectManager?
        get() = _projectManagerFlow.value
        // Writes both holders so Flow and Rx observers see the same manager. Only module code can
        // change it.
        internal set(value) {
            _projectManagerFlow.value = value
            projectManagerSubject.onNext(Optional.ofNullable(value))
        }

    // True only while projectLoader.loadProject runs inside retrieveAndLoadProjectService. Every
    // catch branch there resets it before rethrowing.
    private val trackLoadingState: MutableStateFlow<Boolean>  = MutableStateFlow<Boolean>(false)
    val trackLoadingFlow: StateFlow<Boolean> = trackLoadingState.asStateFlow()
    val trackLoading: Boolean get() = trackLoadingState.value

    // Non-null while a connectivity collector is active; startNetworkMonitor launches a new one
    // only when this is null.
    private var networkMonitorDisposable: Job? by SafeJob()
    private var networkMonitorLock = Unit

    // Emptied by disposeBindings, which setupBindings calls first.
    private val bindingDisposables: SafeCompositeDisposable = SafeCompositeDisposable()

    // Holds the job of the library-watching flow launched in setupBindings.
    private val lifecycleJobs: MutableJobCollection = mutableJobCollectionOf()

    // The loader is given this conductor at construction.
    internal val projectLoader: ProjectLoader = TallelorProjectLoader(this)

    // Non-null while the autosave loop is scheduled. It is read and written inside
    // synchronized(saveLock), and is volatile so other threads see the latest job.
    @Volatile private var saveTimer: Job? = null
    private val saveLock = Unit

    // Set while switchProjectTrack swaps the engine's track, so position jumps caused by the swap
    // are not taken as reaching the end.
    private var disableEndOfTrackProcessing = false
    // Latch that keeps repeated position updates near the end from triggering the end-of-track
    // action more than once. It is cleared when a position outside the end window arrives.
    private var endRecentlyProcessed = false

    // loadProject returns null when nothing was loaded; in that case projectLoadWorker calls
    // neither callback.
    interface ProjectLoader {

        suspend fun loadProject(project: Project, transportProcessor: TransportProcessor, shouldBeginPlayback: Boolean): ProjectManager?
        suspend fun unloadProject()

        suspend fun deleteProject(project: Project)
        suspend fun deleteProjects(project: List<Project>)
    }

    //// Project Load ////////////

    internal class ProjectLoadWorkerRequest(val project:Project, val shouldBeginPlayback:Boolean) {

        /**
         * Both callbacks must be set through onSuccess and onFail before the request reaches
         * projectLoadWorker, which calls them without checks.
         */
        lateinit var success:suspend (projectManager:ProjectManager) -> Unit;
        lateinit var fail:suspend (e:Throwable) -> Unit

        /**
         * Returns the same request so onSuccess and onFail can be chained.
         */
        fun onSuccess(success:suspend (projectManager:ProjectManager) -> Unit):ProjectLoadWorkerRequest {
            this.success = success
            return this
        }

        fun onFail(fail:suspend (e: Throwable) ->Unit):ProjectLoadWorkerRequest {
            this.fail = fail
            return this
        }
    }

    // Runs one load request. On success it resets the playhead to zero before calling success, so
    // listeners see the new project from its start. Any throwable, including the timeout wrapper
    // and a missing audio engine, goes to fail.
    internal val projectLoadWorker = ParameterizedRecursiveCallOptimizer<ProjectLoadWorkerRequest>(ConductorScope) { request ->

        val start = Time(System.nanoTime() / 1000)
        try {
            val projectManager = retrieveAndLoadProjectService(projectLoader, request.project, request.shouldBeginPlayback)

            if (projectManager != null) {
                // isPolledPosition is false so the seek-lock filters in processPlayheadChange do
                // not drop this reset. The !! throws when the manager has no engine, and that
                // error reaches request.fail.
                processPlayheadChange(Time(0), projectManager.audioEngine!!, false)
                request.success(projectManager)
            }
        } catch(e: Throwable) {
            request.fail(e)
        }

        // keeps consecutive loads at least SONG_SKIP_FREQUENCY_LIMIT apart
        val end = Time(System.nanoTime() / 1000)
        // Elapsed nanoTime microseconds divided by 1000 and truncated; for example 400_700 µs
        // gives 400 ms.
        val loadDurationMillisecond = (Time(end.microseconds - start.microseconds).microseconds / 1_000.0).toLong()

        // Pads the worker so loads start no closer than 1500 ms apart. A 400 ms load waits another
        // 1100 ms. A load of 1500 ms or more gives zero or a negative value, and delay returns at
        // once.
        delay(SONG_SKIP_FREQUENCY_LIMIT - loadDurationMillisecond)
    }

    // Wraps loadProject with the loading flag, a warning message for each failure kind and a time
    // limit. It does not reset the playhead or call callbacks; that is left to callers such as
    // projectLoadWorker.
    private suspend fun retrieveAndLoadProjectService(projectLoader: ProjectLoader, project: Project, shouldBeginPlayback: Boolean): ProjectManager? {

        try {
            // 12_000_000 µs divided by 1000.0 gives a 12_000 ms limit.
            return withTimeout((TRACK_LOAD_TIMEOUT.microseconds / 1000.0).toLong()) {
                try {
                    trackLoadingState.value = true
                    val projectManager = projectLoader.loadProject(project, this@TallelorConductor, shouldBeginPlayback)
                    trackLoadingState.value = false
                    projectManager
                } catch (e: StreamingServiceDisconnectedException) {

                    // Streaming disconnects and missing connectivity get their own warning titles,
                    // and the original exception is rethrown to the caller.
                    TallelorKitComponent.messageService
                            .log(Severity.Warning)
                            .title("Streaming Service Disconnected")
                            .desc(e.message ?: "")
                            .tags(Tag.conductor)
                            .send()
                    trackLoadingState.value = false
                    throw e
                } catch (e: InternetRequiredException) {

                    TallelorKitComponent.messageService
                            .log(Severity.Warning)
                            .title("No Internet Connection")
                            .desc(e.message ?: "")
                            .tags(Tag.conductor)
                            .send()
                    trackLoadingState.value = false
                    throw e
                } catch (e: Throwable) {

                    // This branch also catches the TimeoutCancellationException that withTimeout
                    // raises inside the block. A timeout is therefore logged as an unknown error
                    // and clears the loading flag before the outer catch sees it.
                    TallelorKitComponent.messageService
                            .log(Severity.Warning)
                            .title("Unknown Error")
                            .desc(e.message ?: "")
                            .tags(Tag.conductor)
                            .send()
                    trackLoadingState.value = false
                    throw e
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Replaces the cancellation with an exception whose message carries the project's
            // name, so a timeout reaches callers as an ordinary RuntimeException.
            throw TimeoutWhileLoadingProjectException(project.projectName)
        }
    }

    //// Playhead Position ///////

    private val _playheadPositionHighFrequency: UniqueEventRegister<PlayheadPositionListener> = UniqueEventRegister()
    // Listeners of the three registers are notified at roughly 60, 30 and 10 Hz; the rate-limiting
    // is done by the handlers below.
    private val _playheadPositionMediumFrequency: UniqueEventRegister<PlayheadPositionListener> = UniqueEventRegister()
    private val _playheadPositionLowFrequency: UniqueEventRegister<PlayheadPositionListener> = UniqueEventRegister()

    // Exposed as EventRegister so outside code can register listeners but cannot trigger
    // notifications.
    val playheadPositionHighFrequency: EventRegister<PlayheadPositionListener> get() = _playheadPositionHighFrequency
    val playheadPositionMediumFrequency: EventRegister<PlayheadPositionListener> get() = _playheadPositionMediumFrequency
    val playheadPositionLowFrequency: EventRegister<PlayheadPositionListener> get() = _playheadPositionLowFrequency

    // Receives positions already filtered and resolved by processPlayheadChange.
    interface PlayheadPositionListener {

        suspend fun onPlayheadChange(position: Time)
    }

    // Runs end-of-track handling again for the same position through the optimizer, without any
    // pacing delay.
    private val livePlayheadHandler = ParameterizedRecursiveCallOptimizer<Time>(ConductorScope) { position ->
        projectManager?.let { handleEndOfTrack(position, it) }
    }

    // each handler notifies its listeners at most once per poll period
    private val fastPlayheadHandler = ParameterizedRecursiveCallOptimizer<Time>(ConductorScope) { position ->
        val start = Time(System.nanoTime() / 1000)
        if (projectManager != null) {
            _playheadPositionHighFrequency.notifyAsync { onPlayheadChange(position) }
        }
        val end = Time(System.nanoTime() / 1000)
        // Clamped at zero, so a backwards clock reading can only shorten the work time, never
        // lengthen the sleep.
        val elapsedMicrosecond = max(0L, Time(end.microseconds - start.microseconds).microseconds)
        // 1_000_000 / 60.0 = 16_666.67, truncated to 16_666 µs. With 666 µs spent notifying, the
        // handler sleeps 16_000 µs, which is 16 ms.
        val sleepDurationMicrosecond = (1_000_000 / POLL_FAST_RATE).toLong() - elapsedMicrosecond
        delay((Time(sleepDurationMicrosecond).microseconds / 1_000.0).toLong())
    }

    private val mediumPlayheadHandler = ParameterizedRecursiveCallOptimizer<Time>(ConductorScope) { position ->
        val start = Time(System.nanoTime() / 1000)
        if (projectManager != null) {
            _playheadPositionMediumFrequency.notifyAsync { onPlayheadChange(position) }
        }
        val end = Time(System.nanoTime() / 1000)
        val elapsedMicrosecond = max(0L, Time(end.microseconds - start.microseconds).microseconds)
        // 1_000_000 / 30.0 gives 33_333 µs per period, so the sleep is about 33 ms minus the time
        // spent notifying.
        val sleepDurationMicrosecond = (1_000_000 / POLL_MEDIUM_RATE).toLong() - elapsedMicrosecond
        delay((Time(sleepDurationMicrosecond).microseconds / 1_000.0).toLong())
    }

    private val slowPlayheadHandler = ParameterizedRecursiveCallOptimizer<Time>(ConductorScope) { position ->
        val start = Time(System.nanoTime() / 1000)
        if (projectManager != null) {
            _playheadPositionLowFrequency.notifyAsync { onPlayheadChange(position) }
        }
        val end = Time(System.nanoTime() / 1000)
        val elapsedMicrosecond = max(0L, Time(end.microseconds - start.microseconds).microseconds)
        // 1_000_000 / 10.0 gives 100_000 µs per period, so the sleep is 100 ms minus the time
        // spent notifying.
        val sleepDurationMicrosecond = (1_000_000 / POLL_SLOW_RATE).toLong() - elapsedMicrosecond
        delay((Time(sleepDurationMicrosecond).microseconds / 1_000.0).toLong())
    }

    /// Control Commands //////////////////

    fun togglePlayback(): CommandResult? {

        // Returns null when no project is loaded, because there is no command manager to accept
        // the toggle.
        return projectManager?.commandManager?.add(TogglePlayStateCommand())
    }

    // These four helpers pass the queue's next or previous entry straight to loadEntry and return
    // its Job.
    fun playNext() = playNow(queueManager.next)

    fun playPrevious() = playNow(queueManager.prev)

    fun loadPrevious() = loadNow(queueManager.prev)

    fun loadNext() = loadNow(queueManager.next)

    // Returns the launched Job. Callers such as dequeue can join it to wait for the load.
    fun playNow(queueEntry:QueueEntry?) = loadEntry(queueEntry, true)

    /**
     * Causes [song] to be converted to a [Project] (equivalent to getting a project from the project library).
     * The [Project] is then enqueued (unless it is already queued),
     * and played, replacing the current project, if any.
     */
    suspend fun playNow(song: URID): Boolean = withContext(ConductorScope.coroutineContext) {

        // processSong returns null when a project URID cannot be resolved. It throws
        // InvalidResourceTypeException for URIDs that are neither projects nor tracks.
        val project = processSong(song) ?: return@withContext false
        playNow(enqueueProject(project))
        true
    }

    fun loadNow(queueEntry:QueueEntry?, shouldBeginPlayback:Boolean = false) = loadEntry(queueEntry, shouldBeginPlayback)

    /**
     * Causes [song] to be converted to a [Project] (equivalent to getting a project from the project library).
     * The [Project] is then enqueued (unless it is already queued),
     * and loaded, but not played, replacing the current project, if any.
     */
    suspend fun loadNow(song: URID): Boolean = withContext(ConductorScope.coroutineContext) {

        val project = processSong(song) ?: return@withContext false
        loadNow(enqueueProject(project), false)
        true
    }

    // Picks the queue entry for a project. It reuses the current entry when it already holds the
    // project, otherwise the first existing entry with the project's URID, and only otherwise
    // inserts a new entry after the current one.
    private fun enqueueProject(project: Project): QueueEntry {

        var queueEntry = queueManager.current
        if (queueEntry == null || project.urid != queueEntry.value) {
            queueEntry = when {
                // Because processSong repoints entries that held the source track to the new
                // project, a queued track is found here rather than added twice.
                queueManager.contains(project.urid) -> queueManager[project.urid].keys.first()
                else -> queueManager.addNext(project.urid)
            }
        }

        return queueEntry
    }

    // A streaming disconnect gets a title naming the library; every other failure uses the generic
    // load-failed title.
    internal fun onFailTitle(e: Throwable, libraryName: String?): String {

        return if (e is StreamingServiceDisconnectedException) {
            TallelorKitComponent.component.getString(R.string.conductor_error_streamingServiceIsNotConnectedTitle, libraryName)
        } else {
            TallelorKitComponent.component.getString(R.string.audioEngine_loadFailedTitle)
        }
    }

    // For failures other than a disconnect, the exception message is included when present; a null
    // message falls back to the generic text with only the library name.
    internal fun onFailMessage(e: Throwable, libraryName: String?): String {

        return if (e is StreamingServiceDisconnectedException) {
            TallelorKitComponent.component.getString(R.string.conductor_error_streamingServiceIsNotConnectedMessage, libraryName)
        } else {
            e.message?.let { TallelorKitComponent.component.getString(R.string.audioEngine_trackLoadFailureMessage, libraryName, it) }
                    ?: TallelorKitComponent.component.getString(R.string.audioEngine_loadFailedMessage, libraryName)
        }
    }

    // Builds the button for a failed-load message. For a disconnect, the entry is replayed only if
    // the failed-load handler still exists and signIntoStreamingService returns true. For any
    // other error, the entry is simply played again.
    internal fun positiveMessage(e: Throwable, queueEntry: QueueEntry, project: Project): MessageCallback {

        return if (e is StreamingServiceDisconnectedException) {
            MessageCallback(R.string.conductor_error_streamingServiceIsNotConnectedSignIn, null) {
                val failedLoadHandler = failedLoadHandler ?: return@MessageCallback
                if (failedLoadHandler.signIntoStreamingService(project)) {
                    playNow(queueEntry)
                }
            }
        } else {
            MessageCallback(R.string.audioEngine_loadFailed_tryAgainOption, null) {
                playNow(queueEntry)
            }
        }
    }

    // Loads are launched on the main dispatcher, with ConductorScope's exception handler added
    // when one is set.
    private fun loadEntry(queueEntry: QueueEntry?, shouldBeginPlayback:Boolean, newCommand: FeatureCommand? = null) = launch(ConductorScope.exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main){

        loadEntryWork(queueEntry, this@TallelorConductor, shouldBeginPlayback, newCommand)
    }

    suspend fun switchProjectTrack(track: URID?) {

        val project = projectManager?.project ?: return
        // A null track, or one not in the project, falls back to index 0. For example, tracks [a,
        // b, c] with d gives indexOf −1, which fails takeIf, so index 0 is used.
        val trackIndex = track?.let { project.tracks.indexOf(it) }?.takeIf { it >= 0 } ?: 0

        switchProjectTrack(trackIndex)
    }

    // Does nothing when no manager is loaded, when the engine is not a TransportAudioEngine, or
    // when the index is out of range. The engine keeps its current playing state.
    private suspend fun switchProjectTrack(trackIndex: Int) {
        try {
            // Set before any early return, and cleared in finally even on an exception, so
            // end-of-track handling cannot stay disabled.
            disableEndOfTrackProcessing = true

            val projectManager = this.projectManager ?: return

            val audioEngine = projectManager.audioEngine

            if (audioEngine is TransportAudioEngine) {

                if (trackIndex >= 0 && trackIndex < projectManager.project.tracks.size) {
                    projectManager.project.safeSetPrimaryTrackIndex(trackIndex)
                    val track = projectManager.project.primaryTrack
                    val playback = audioEngine.isPlaying()
                    audioEngine.loadTrack(track, playback, shouldResumeAtLastPlayedPosition = true)
                }
            }
        } catch (e: AudioEngineException) {
            // Only AudioEngineException is logged and swallowed here; any other exception
            // propagates after the finally block.
            ALog.println(Log.ERROR, javaClass.canonicalName ?: javaClass.simpleName, Log.getStackTraceString(e))
        } finally {
            disableEndOfTrackProcessing = false
        }
    }

    /**
     * Adds [song] as the next queue entry, and loads it if it is
     * the only entry in the queue.
     */
    suspend fun queueSongNext(song: URID): Unit = withContext(ConductorScope.coroutineContext) {

        val queueEntry = queueManager.addNext(song)
        // The entry is loaded, not played, only when it is the sole entry in the queue.
        if (queueManager.size == 1) {
            loadNow(queueEntry, false)
        }
    }

    /**
     * Adds [song] to the queue, and loads it if it is
     * the only entry in the queue.
     */
    suspend fun queueSong(song: URID): Unit = withContext(ConductorScope.coroutineContext) {

        val queueEntry = queueManager.add(song)
        queueEntry.setState()

        if (queueManager.size == 1) {
            loadNow(queueEntry, false)
        }
    }

    /**
     * Adds each of [songs] to the queue.
     */
    suspend fun queueSongs(songs: Set<URID>): Unit = withContext(ConductorScope.coroutineContext) {

        queueSongsBlock(songs, this@TallelorConductor)
    }

    // A song may sit in the queue several times, so every entry for each URID is collected.
    suspend fun dequeue(vararg songs: URID) {

        val queueEntries = arrayListOf<QueueEntry>()
        songs.forEach { queueEntries.addAll(queueManager[it].keys) }
        dequeue(queueEntries)
    }

    suspend fun dequeue(songs: Set<URID>) {

        val queueEntries = arrayListOf<QueueEntry>()
        songs.forEach { queueEntries.addAll(queueManager[it].keys) }
        dequeue(queueEntries)
    }

    suspend fun dequeue(vararg queueEntries: QueueEntry) {

        dequeue(queueEntries.asList())
    }

    // Removes entries, moving off the current entry first. Entries not in the queue are dropped
    // and duplicates merged. Removing everything clears the queue and unloads the project.
    suspend fun dequeue(queueEntries: Collection<QueueEntry>) {

        val actualEntries = queueEntries.filter{ queueManager.contains(it) }.toSet()

        when {
            actualEntries.size == queueManager.size -> {
                queueManager.clear()
                projectLoader.unloadProject()
                return
            }
            actualEntries.any { it == queueManager.current } -> {
                // if any are the current queue entry, loads the next one or clears the queue if
                // there are no entries remaining
                val curQueueEntry = queueManager.current
                // Advances until the current entry is one that is kept, or the walk comes back to
                // the starting entry. For queue [A, B, C] with current A and removal {A, B}, it
                // steps to B, then stops at C.
                while (actualEntries.contains(queueManager.gotoNext()) && queueManager.current != curQueueEntry) {
                    // skips over the entries being removed
                }
                if (queueManager.current != curQueueEntry) {
                    // The next entry is loaded only when the kit already has a project manager.
                    // join makes the load finish before the old entries are removed.
                    if (TallelorKitComponent.tallelorKit.projectManager != null) {
                        loadNow(queueManager.current!!, false).join()
                    }
                } else {
                    // Every step landed on a removed entry, so nothing remains to play.
                    queueManager.clear()
                    projectLoader.unloadProject()
                    return
                }
            }
        }

        // Indices are taken after the queue has advanced, so they match the queue's positions at
        // removal time.
        queueManager.removeAll(actualEntries.map{queueManager.indexOf(it)})
    }

    // Removes every queue entry that references the project, which may load a different entry or
    // unload the project first.
    private suspend fun revertProjectInQueue(project: Project) = dequeue(queueManager[project.urid].keys.toSet())

    /**
     * Creates a [Project] from the given tracks.
     *
     * @return The project that was created.
     */
    suspend fun createProject(track: Track, vararg tracks: Track): Project = createProject(listOf(track) + tracks.toList()).getOrThrow()

    /**
     * Creates a [Project] from the given tracks, with an optional parameter [name].
     *
     * @param name The project name; defaults to the title of the first track.
     * @return A [Result] of either the project that was created, or an [Exception].
     */
    suspend fun createProject(tracks: Collection<Track>, name: String? = null): Result<Project> {

        // An empty collection yields a failed Result rather than throwing. The vararg overload
        // always passes at least one track, so its getOrThrow sees only failures from this method.
        val firstTrack = tracks.firstOrNull() ?: return IllegalArgumentException("tracks parameter must contain at least 1 element").asFailure()
        // The name falls back to the first track's title, and then to the literal "---".
        val projectName = name ?: firstTrack.title ?: "---"
        val project = Project(
            projectName = projectName,
            tracks = tracks.map { it.urid },
            trackTitle = firstTrack.title,
            trackArtist = firstTrack.artist,
            trackAlbum = firstTrack.album
        )

        // Only the empty-track case becomes a failure; exceptions thrown by register propagate to
        // the caller.
        val tallelorLibrary = resourceManager.get(AppScope.TALLELOR).toMutable()
        return tallelorLibrary.register(project, null).asSuccess()
    }

    suspend fun deleteProject(project: URID) {

        // A RuntimeException from the lookup counts as a missing project, and the call returns
        // without doing anything.
        val projectResource = (try { TallelorKitComponent.resourceManager[Project::class, project] } catch (e: RuntimeException) { null }) as Project? ?: return
        deleteProject(projectResource)
    }

    suspend fun deleteProject(project: Project) {

        // The project is removed from the queue, and possibly unloaded, before the loader deletes
        // it.
        revertProjectInQueue(project)

        projectLoader.deleteProject(project)

        // The analytics scope is taken from the project's first track.
        analytics.clear().withCategory("project").withScope(project.tracks[0].scope).trackEvent("project_delete")
    }

    suspend fun deleteProjects(projects: Collection<Project>) {

        // The category is set once for the batch; each project then adds its own first-track scope
        // before its event.
        analytics.clear().withCategory("project")

        projects.forEach {
            revertProjectInQueue(it)

            projectLoader.deleteProject(it)
            analytics.withScope(it.tracks[0].scope).trackEvent("project_delete")
        }
    }

    suspend fun unloadProject() = projectLoader.unloadProject()

    // Reloads on the main dispatcher by calling retrieveAndLoadProjectService directly. This skips
    // projectLoadWorker's spacing, playhead reset and callbacks, never starts playback, and lets
    // load errors reach the caller.
    suspend fun reloadProject(): Unit = withContext(Dispatchers.Main) {

        val project = projectManager?.project ?: return@withContext
        unloadProject()
        retrieveAndLoadProjectService(projectLoader, project, false)
    }

    private suspend fun unloadProjectIfStreamed(andAlertUser:Boolean) {

        withContext(ConductorScope.coroutineContext) {

            // The subject always holds a value because it was created with a default, so !! never
            // fails here; an empty Optional ends the call.
            val projectManager = projectManagerSubject.value!!.tryGet() ?: return@withContext

            val project = projectManager.project
            // Only projects whose primary track comes from a streaming-service library are
            // unloaded.
            if (resourceManager[project.primaryTrack.scope] is StreamingServiceLibrary<*, *>) {

                if (andAlertUser) {
                    // The message's only button is a cancel whose action does nothing. The unload
                    // below happens whether or not the user is alerted.
                    TallelorKitComponent.messageService.push(
                            title = R.string.dialog_internet_connection_lost,
                            desc = R.string.dialog_internet_connection_lost_message,
                            severity = Severity.Warning,
                            tags = tags(Tag.tallelor, Tag.conductor),
                            positive = MessageCallback(
                                    android.R.string.cancel,
                                    null,
                                    UnloadProjectIfStreamedAction()::invoke
                            )
                    )
                }

                unloadProject()
            }
        }
    }

    /**
     * @param song - A [URID] representing a [Project] or [Track] to load.
     */
    internal suspend fun processSong(song: URID): Project? {

        return when {

            song.type == Resource.resourceTypeFor(Project::class) -> {

                val project = (try { resourceManager[Project::class, song] } catch (e: RuntimeException) { null }) as Project?
                val track = project?.tracks?.firstOrNull()
                when {
                    project == null -> TallelorKitComponent.messageService.push(
                            title = R.string.conductor_error_failedToLoadSongTitle,
                            desc = TallelorKitComponent.component.getString(R.string.conductor_error_failedToLoadSongDesc, song),
                            severity = Severity.Error,
                            tags = tags(Tag.tallelor, Tag.conductor)
                    )
                    // The load event is recorded only when the project exists and has at least one
                    // track.
                    track != null -> analytics.clear().withCategory("track").withScope(track.scope).trackEvent("track_load")
                }

                project
            }
            song.type == Resource.resourceTypeFor(Track::class) -> {

                val track = (try { resourceManager[Track::class, song] } catch (e: RuntimeException) { null }) as Track? ?: return null
                val project = createProject(track)

                // Entries that queued the bare track now point at the new project, so
                // enqueueProject reuses them.
                queueManager[track.urid].keys.forEach {
                    it.value = project.urid
                }

                analytics.clear().withCategory("project").withScope(track.urid.scope).trackEvent("project_create")
                project
            }

            else -> throw InvalidResourceTypeException()
        }
    }

    // Cleanup always runs on the main dispatcher.
    internal suspend fun cleanupProjectManager(projectManager: ProjectManager): Unit = withContext(Dispatchers.Main) {

        cleanupProjectManagerWork(projectManager)
    }

    // Null when no project is loaded or the manager does not return a transport feature.
    private fun getTransportFeature(): TransportFeature? {

        return projectManager?.feature(TransportFeature::class) as TransportFeature?
    }

    // Read again on every access, so its value can change between two reads in
    // processPlayheadChange.
    private val desiredPosition: Time?
        get() = getTransportFeature()?.desiredPosition

    // Starts at −1 so the first reported position, even zero, is never treated as a duplicate.
    private var lastPosition = Time(-1)
    // Returns true when the update is ignored: no manager, an engine other than the current one,
    // or a polled update during a seek lock. A repeat of the last position returns false.
    // Otherwise it returns whatever handleEndOfTrack reports. A pending desired position from the
    // transport takes the place of the engine's position.
    override fun processPlayheadChange(enginePosition: Time, source: AudioEngine, isPolledPosition: Boolean): Boolean {

        val projectManager = projectManager ?: run {
            debugLog("ignoring processPlayheadChange - manager is not set $enginePosition")
            return true
        }

        val internalSeekLock = getTransportFeature()?.internalSeekLock

        if (source != projectManager.audioEngine) {
            debugLog("ignoring processPlayheadChange - audioEngine is not current $enginePosition")
            return true
        }

        if (internalSeekLock != null && internalSeekLock > 0 && isPolledPosition) {
            debugLog("ignoring processPlayheadChange - internalSeekLock in progress, and event broadcast by poll $enginePosition")
            return true
        }

        if (getTransportFeature()?.seekLock == true && isPolledPosition) {
            debugLog("ignoring processPlayheadChange - seekLock in progress, and event broadcast by poll $enginePosition")
            return true
        }

        val pos = if (desiredPosition != null && isPolledPosition) {
            // On a polled update the seek is marked fulfilled first. desiredPosition is then read
            // again, and the engine position is used if it became null.
            getTransportFeature()?.fulfillSeekLock()
            desiredPosition ?: enginePosition
        } else {
            desiredPosition ?: enginePosition
        }

        // Position 0 from a new load is dropped here if the last processed position was already 0.
        if (lastPosition == pos) {
            // this time change has already been processed (or ignored)
            return false
        }
        this.lastPosition = pos

        // The playhead is cleaned only on polled updates, not on pushed events.
        if (isPolledPosition) {
            getTransportFeature()?.cleanPlayhead()
        }

        val reachedEndOfTrack = handleEndOfTrack(pos, projectManager)

        // All four handlers receive the same resolved position.
        livePlayheadHandler.requestExecution(pos)
        fastPlayheadHandler.requestExecution(pos)
        mediumPlayheadHandler.requestExecution(pos)
        slowPlayheadHandler.requestExecution(pos)

        return reachedEndOfTrack
    }

    // Returns true when playback is paused, looping is on or the queue is empty. Otherwise it
    // checks whether pos is within 50 ms of the duration. With a 180_000_000 µs duration,
    // 179_960_000 is 40_000 µs away and counts as the end; 179_900_000 is 100_000 µs away, resets
    // the latch and returns false.
    private fun handleEndOfTrack(pos: Time, manager: ProjectManager): Boolean {

        if (manager.project.transport.playState != TransportAudioEngine.State.Paused
                && !manager.project.markup.loopingEnabled
                && queueManager.size != 0) {

            // the position is within TIME_EPSILON of the end of the track, on either side
            if (abs(manager.project.transport.duration.microseconds - pos.microseconds) <= TIME_EPSILON.microseconds) {

                if (!endRecentlyProcessed && !disableEndOfTrackProcessing) {

                    endRecentlyProcessed = true

                    val handler1:(Boolean) -> Unit
                    val handler2:(Boolean, pauseQueueEnd:Boolean) -> Unit

                    // With a single queue entry, Repeat Off rewinds and stays paused, and Repeat
                    // All rewinds and plays, ignoring transitionPause. With more entries, both
                    // move to the next entry.
                    if (queueManager.size == 1) {
                        handler1 = { eosSeekStart(manager, playing = false) }
                        handler2 = { _, _ -> eosSeekStart(manager, playing = true) }
                    } else {
                        handler1 = { isPlaying -> eosNextSong(playing = isPlaying, pauseQueueEnd = true) }
                        handler2 = { isPlaying, pauseQueueEnd -> eosNextSong(playing = isPlaying, pauseQueueEnd = pauseQueueEnd) }
                    }

                    // transitionPause true means the next entry is not started automatically.
                    val isPlaying = !conductorPlaybackSettings.transitionPause
                    when (conductorPlaybackSettings.repeatState) {
                        PlaybackSettings.Repeat.Off ->  handler1(isPlaying)
                        PlaybackSettings.Repeat.One ->  eosSeekStart(manager, playing = isPlaying)
                        PlaybackSettings.Repeat.All ->  handler2(isPlaying, !isPlaying)
                    }

                    // Repeat One replays in place and reports false; every other mode reports
                    // true.
                    return conductorPlaybackSettings.repeatState != PlaybackSettings.Repeat.One
                } else
                    return false
            }

            endRecentlyProcessed = false
            return false
        } else {

            return true
        }
    }

    private fun eosSeekStart(manager: ProjectManager, playing: Boolean) {

        if (playing)
            // Pause is queued before Play, so the engine is always stopped at the start before
            // playback resumes.
            manager.commandManager.addAll(SeekStartCommand(), PauseCommand(), PlayCommand())
        else
            manager.commandManager.addAll(SeekStartCommand(), PauseCommand( ))
    }

    /// next song
    private fun eosNextSong(playing: Boolean, pauseQueueEnd:Boolean) {

        // At the last of three entries (index 2) with Repeat Off and no transition pause,
        // pauseQueueEnd is true, so the next entry is only loaded. Under Repeat All without pause,
        // pauseQueueEnd is false and the next entry plays. With transitionPause on, playing is
        // false and the entry loads without starting.
        if (playing && (!pauseQueueEnd || queueManager.currentIndex != (queueManager.size - 1))) {
            playNow(queueManager.next)
        } else {
            loadNow(queueManager.next, !pauseQueueEnd)
        }
    }

    // Must run before commands are processed, because it starts the command manager. It watches
    // the current manager's primary-track library and switches the network monitor and autosave on
    // or off as projects change.
    fun setupBindings() {

        disposeBindings()

        commandManager.start()

        // flatMapLatest with flowOf passes the primary track through unchanged.
        projectManagerFlow
                .map { projectManager -> projectManager?.project }
                .flatMapLatest { project -> flowOf(project?.primaryTrack) }
                .map { primaryTrack -> primaryTrack?.let { resourceManager[it.scope] } }
                .onEach { library: ResourceProvider? ->
                    if (library != null) {

                        when (library) {

                            is StreamingServiceLibrary<*, *> -> startNetworkMonitor()
                            else -> stopNetworkMonitor()
                        }
                        startSaveProcessor()
                    } else {

                        // With no library, meaning no project, autosave and network monitoring
                        // both stop.
                        stopSaveProcessor()
                        stopNetworkMonitor()
                    }
                }
                .launchIn(this).appendTo(lifecycleJobs)
    }

    // Only bindingDisposables is cleared; lifecycleJobs is not touched here.
    fun disposeBindings() {

        bindingDisposables.clear()
    }

    // Starts only when no monitor is active. It reacts only to losses of connectivity, throttled,
    // and each loss unloads a streamed project and alerts the user.
    private fun startNetworkMonitor() {

        synchronized(networkMonitorLock) {
            if (networkMonitorDisposable == null) {
                val f = networkStateProvider.hasInternetConnectivityFlow
                        .filter { hasInternetConnectivity -> !hasInternetConnectivity }
                        .throttle(100)
                        .onEach { unloadProjectIfStreamed(true) }
                        .launchIn(ConductorScope)

                networkMonitorDisposable = f
            }
        }
    }

    // Clearing the field allows the next startNetworkMonitor call to launch a new collector.
    private fun stopNetworkMonitor() {

        synchronized(networkMonitorLock) {

            networkMonitorDisposable = null
        }
    }

    // Saves the library at most once every 15 seconds while a project is loaded. It waits 15_000
    // ms first, then saves when the last save is 15 s or more old; otherwise it waits out the
    // rest, so a save 6 s ago leads to a 9_000 ms wait.
    private fun startSaveProcessor() {

        synchronized(saveLock) {
            if (saveTimer == null) {

                saveTimer = launch(ConductorScope.exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO) {
                    delay((AUTO_SAVE_TIMEOUT.microseconds / 1000.0).toLong())
                    val library = resourceManager.getProvider(TallelorLibrary::class, AppScope.TALLELOR)

                    while(isActive) {

                        // Wall-clock milliseconds are scaled to microseconds to compare with
                        // library.lastSave.
                        val now = Time(System.currentTimeMillis() * 1000)
                        if (library.lastSave <= Time(now.microseconds - AUTO_SAVE_TIMEOUT.microseconds)) {
                            library.save()
                            delay((AUTO_SAVE_TIMEOUT.microseconds / 1000.0).toLong())
                        } else {
                            val sinceLastSave = Time(now.microseconds - library.lastSave.microseconds)
                            delay((Time(AUTO_SAVE_TIMEOUT.microseconds - sinceLastSave.microseconds).microseconds / 1000.0).toLong())
                        }
                    }
                }
            }
        }
    }

    private fun stopSaveProcessor() {

        synchronized(saveLock) {
            // Cancels the loop and clears the field so a later startSaveProcessor can relaunch it.
            saveTimer?.cancel()
            saveTimer = null
        }
    }

    companion object {

        val PREF_SONG_LOADING = "TallelorConductor.SongLoading"

        //// constants

        private val TIME_EPSILON = Time(50_000) // 50 milliseconds
        private val TRACK_LOAD_TIMEOUT = Time(12 * 1_000_000L) // 12 seconds
        private val AUTO_SAVE_TIMEOUT = Time(15 * 1_000_000L) // 15 seconds
        private const val SONG_SKIP_FREQUENCY_LIMIT = 1_500L // in milliseconds
        private const val POLL_FAST_RATE = 60.0  // in hertz
        private const val POLL_MEDIUM_RATE = 30.0  // in hertz
        private const val POLL_SLOW_RATE = 10.0   // in hertz

        private const val CONDUCTOR_DEBUG_ENABLED = false
        private const val CONDUCTOR_DEBUG_TAG = "Conductor"
        /**
         * With CONDUCTOR_DEBUG_ENABLED false, every debugLog message is dropped.
         */
        private fun debugLog(msg: String) {
            if (CONDUCTOR_DEBUG_ENABLED) {
                Log.d(CONDUCTOR_DEBUG_TAG, msg)
            }
        }
    }
}
