package app.tallelor.kit.audioEngine

import android.content.Context
import android.media.AudioManager
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.audioEngine.interfaces.LoopTrainerAudioEngine
import app.tallelor.kit.audioEngine.interfaces.LoopingAudioEngine
import app.tallelor.kit.audioEngine.interfaces.PitchAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TempoAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportProcessor
import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.DemixResourceProvider
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.Waveform
import app.tallelor.kit.model.settings.SystemParameters
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.MutableJobCollection
import app.tallelor.kit.util.MutablePair
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.appendTo
import app.tallelor.kit.util.mTo
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.kit.audioEngine.analyze as analysisTask
import com.zallatix.AdvancedAudioPlayer
import com.zallatix.OpenError
import com.zallatix.PlayerEvent
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.coroutines.CoroutineContext
import kotlin.math.absoluteValue
import kotlin.math.roundToLong
import kotlin.reflect.jvm.javaMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Zallatix audio engine.
 */
class ZallatixAudioEngine(val config: Config)

    : BaseAudioEngine(
        config.transport,
        config.audioFocus,
        config.transportProcessor
),
    PitchAudioEngine,
    TempoAudioEngine,
    LoopingAudioEngine,
    LoopTrainerAudioEngine,
    WaveformSamplingAudioEngine,
    CoroutineScope {

    open class Config(
        val executeScheduler: Scheduler,
        val systemParameters: SystemParameters,
        val markup: Markup,
        val transport: Transport,
        val transportProcessor: TransportProcessor,
        val audioFocus: AudioFocusControl,
        val fileProvider: FileProvider
    )

    companion object {
        private const val SAMPLE_RATE = 44100
        private const val BUFFER_SIZE = 512

        // waveform samples per second
        private const val SAMPLES_PER_SECOND = 150

        private const val MAX_POSITION_OFFSET_MILLIS = 1.0

        private const val POSITION_POLL_FREQUENCY =
            100.0 // how many times per second will we poll the state of the engine.

        val supportedTypes = listOf(
            "audio/aac",
            "audio/mpeg",
            "audio/mp4",
            "audio/x-ms-wma",
            "audio/x-wav",
            "audio/x-aiff"
        )

        /**
         * Known codes map to their own string. Unknown codes, or codes with no string, get a
         * generic message that includes the number.
         */
        fun errorMessageFromZallatixOpenErrorCode(errorCode: Int): String {
            when (val error = OpenError.fromInt(errorCode)) {
                null -> {
                }
                else -> {
                    TallelorKitComponent.component.getString(error.stringId)?.let {
                        return it
                    }
                }
            }

            return TallelorKitComponent.component.getString(R.string.zallatix_error_unknown, errorCode)
        }

        /**
         * Returns the current duration if it is already positive. Otherwise it waits for a later
         * positive value; drop(1) skips the replayed value just checked. Throws
         * TimeoutCancellationException after the timeout (9 s by default).
         */
        suspend fun awaitDurationEvent(duration: StateFlow<Time>, timeoutInMillis: Long = 9000L): Time = withContext(Dispatchers.Default) {
            withTimeout(timeoutInMillis) {
                when {
                    duration.value.microseconds > 0L -> duration.value
                    else -> duration.drop(1)
                        .first { it.microseconds > 0 }
                }
            }
        }

        /**
         * The end of the loop counts as reached once the playhead is within this distance of it.
         */
        private val END_OF_LOOP_EPSILON = Time(50000L)
    }

    /**
     * With SupervisorJob, a failed child such as analysis or a focus action does not cancel the
     * scope or its other children.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()

    private val systemParameters = config.systemParameters
    private var pollingJob by SafeJob()

    private val _waveform = BehaviorSubject.create<Waveform>()
    /**
     * Observers get the latest waveform replayed and are called on the main thread. hide() keeps
     * the subject from being cast back and fed.
     */
    override val waveform: Observable<Waveform> = _waveform.hide().observeOn(AndroidSchedulers.mainThread())

    private val systemParametersDisposeBag = SafeCompositeDisposable()
    private val serviceJobs: MutableJobCollection = mutableJobCollectionOf()
    private var audioFocusStateMonitor by SafeJob()

    /**
     * The default loop runs from the start to -1, which loopBetween treats as the end of the
     * track.
     */
    internal val currentLoop: MutablePair<Time, Time> = Time(0L) mTo Time(-1L)
    internal var currentAnalysis: Pair<URID, Deferred<SongAnalysis>>? = null
    internal lateinit var currentURID: URID
    private var _endOfLoopReachedRecently = false

    internal val zallatix: AdvancedAudioPlayer

    init {
        val audioManager = TallelorKitComponent.application.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // Uses the device output sample rate and frames per buffer. It falls back to 44100 Hz and
        // 512 frames when AudioManager or a property is unavailable.
        zallatix = AdvancedAudioPlayer(
            audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)?.toInt() ?: SAMPLE_RATE,
            audioManager?.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)?.toInt() ?: BUFFER_SIZE
        )
        zallatix.onEvent = { event ->
            ALog.println(
                3,
                ZallatixAudioEngine::class.java.canonicalName ?: ZallatixAudioEngine::class.java.simpleName,
                "Zallatix Event: $event"
            )
            when (event) {
                PlayerEvent.EOF -> {
                    // The player reports milliseconds as a Double and Time holds microseconds. For
                    // example, 1234.5678 ms becomes 1 234 568 µs.
                    val position = Time((zallatix.displayPositionMs * 1000.0).roundToLong())
                    transport.playheadPosition = position
                    // Polling stops only when the processor reports that the playhead change ended
                    // playback handling.
                    if (transportProcessor.processPlayheadChange(position, this, false)) {
                        stopPollJob()
                    }
                }
                PlayerEvent.DurationChanged -> {
                    transport.duration = Time((zallatix.durationMs * 1000.0).roundToLong())
                }
                PlayerEvent.OpenFailed -> engineState = AudioEngine.EngineState.LoadFailed
                PlayerEvent.Opened -> {
                    // currentURID must be set before the player reports Opened, or this lateinit
                    // access throws.
                    analyze(currentURID) { error ->
                        ALog.println(
                            6,
                            ZallatixAudioEngine::class.java.canonicalName ?: ZallatixAudioEngine::class.java.simpleName,
                            "Analysis failed: $error"
                        )
                    }
                    engineState = AudioEngine.EngineState.LoadSuccess
                    if (config.markup.loopingEnabled) {
                        // re-apply the current loop to the newly opened track
                        runBlocking { loopBetween(currentLoop.first, currentLoop.second) }
                    }
                }
                else -> {}
            }
        }
    }

    private val _endOfLoopReached = MutableSharedFlow<Unit>()
    override val endOfLoopReached: SharedFlow<Unit>
        get() = _endOfLoopReached.asSharedFlow()

    override val name: String
        get() = TallelorKitComponent.component.getString(R.string.zallatix_title)

    /**
     * Null while the player has no recorded open failure.
     */
    override val lastError: String? get() {
        return zallatix.lastOpenFailureCode?.let {
            errorMessageFromZallatixOpenErrorCode(it)
        }
    }

    override val isClosed: Boolean get() = zallatix.isClosed

    override suspend fun play() {
        if (audioFocus.requestFocus() && !zallatix.isPlaying) {

            tempPause = false

            // Re-applies the loop that pause() or loopBetween() left pending while not playing.
            if (isLooping()) {
                tempLoopDisable = false
                zallatix.loopBetween(
                    currentLoop.first.microseconds / 1000.0,
                    currentLoop.second.microseconds / 1000.0
                )
            }

            zallatix.play()
            val playingState = when {
                zallatix.isPlaying -> TransportAudioEngine.State.Playing
                else -> TransportAudioEngine.State.Paused
            }

            transport.playState = playingState
            startPollJob()

            val playFunction = ::play
            ALog.println(
                3,
                "${playFunction.javaMethod?.declaringClass?.canonicalName ?: ""}::${playFunction.name}",
                "invoked: $playheadPosition"
            )
            return
        }

        if(transport.playState == TransportAudioEngine.State.Paused) {
            transport.playState = TransportAudioEngine.State.Playing
        }
    }

    override suspend fun stop() {
        pause()
    }

    override suspend fun pause() {
        if (!zallatix.isPlaying) {
            if(transport.playState == TransportAudioEngine.State.Playing) {
                transport.playState = TransportAudioEngine.State.Paused
            }
            return
        }

        zallatix.pause()

        // The player's loop is dropped on pause, but tempLoopDisable keeps isLooping() true so
        // play() re-applies currentLoop.
        if (isLooping()) {
            tempLoopDisable = true
            zallatix.exitLoop(false)
        }

        audioFocus.abandonFocus()

        val playingState = when {
            zallatix.isPlaying -> TransportAudioEngine.State.Playing
            else -> TransportAudioEngine.State.Paused
        }

        transport.playState = playingState
    }

    override fun isPlaying() = zallatix.isPlaying

    /**
     * Any non-playing state counts as paused, including before a track is loaded.
     */
    override fun isPaused() = !zallatix.isPlaying

    override suspend fun seekTo(position: Time) {
        // The range is 0 to duration minus 1 ms. It needs a duration of at least 1 ms, since
        // coerceIn throws when the upper bound is below the lower one.
        val positionMilliseconds = (position.microseconds / 1000.0).coerceIn(
            0.0,
            transport.duration.microseconds / 1000.0 - 1.0,
        )
        zallatix.positionMs = positionMilliseconds
        // The processor gets the requested position, not the clamped one sent to the player.
        transportProcessor.processPlayheadChange(position, this, false)
    }

    override suspend fun setTempo(millirate: Long) {
        // A millirate of 1000 is 1.0x speed, and 750 is 0.75x.
        zallatix.tempo = millirate / 1000.0
    }

    override fun setPitch(amount: Long) {
        // The amount is in cents, narrowed to Int.
        zallatix.pitchShiftCents = amount.toInt()
    }

    override fun analyze(track: URID, onError: (Throwable) -> Unit) {
        // The same track is re-analysed in place. A different track cancels the previous analysis
        // before a new one starts.
        currentAnalysis?.let { currentAnalysis ->
            when (currentAnalysis.first) {
                track -> {
                    launch { reanalyzeCurrent(currentAnalysis, this@ZallatixAudioEngine) }
                    return
                }
                else -> currentAnalysis.second.cancel()
            }
        }

        currentAnalysis = track to async {
            this@ZallatixAudioEngine.analysisTask(track, onError)
        }
    }

    override suspend fun loadTrack(
        trackUrid: URID,
        shouldBeginPlaybackImmediately: Boolean,
        shouldResumeAtLastPlayedPosition: Boolean,
    ) {
        // Loading always runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            loadTrackSteps(trackUrid, shouldResumeAtLastPlayedPosition, shouldBeginPlaybackImmediately)
        }
    }

    internal fun startPollJob() {
        // At most one polling loop runs at a time.
        if (pollingJob != null) return

        // Runs outside this engine's scope, so close() cancels it explicitly.
        pollingJob = GlobalScope.launch {
            while (isActive) {
                val startTime = Time(System.currentTimeMillis() * 1000L)

                // Call Zallatix's pollEvents().
                zallatix.pollEvents()

                // Abort if this job has been cancelled.
                when {
                    // Cancellation can arrive while pollEvents runs, so a cancelled job publishes
                    // no more state.
                    !isActive -> return@launch
                }

                // Build & report the new status.
                val playingState = when {
                    zallatix.isPlaying -> TransportAudioEngine.State.Playing
                    else -> TransportAudioEngine.State.Paused
                }

                // Writes only on change, so observers are not notified every 10 ms.
                if (playingState != transport.playState) {
                    transport.playState = playingState
                }

                val positionMs: Double = zallatix.positionMs
                val newPosition = Time((positionMs * 1000.0).roundToLong())
                if (transport.playheadPosition != newPosition) {
                    transport.playheadPosition = newPosition
                    transportProcessor.processPlayheadChange(newPosition, this@ZallatixAudioEngine, true)

                    when {
                        // if isPlaying && time within range of the end of the loop
                        // If it's actually detected as being at the end (w/ epsilon), emit the event.
                        // When isLooping, we can now get "false" positives in detection, so we clear it.
                        zallatix.isPlaying -> {
                            val loopEnd = currentLoop.second
                            // Counts as the end when within END_OF_LOOP_EPSILON (50 000 µs, i.e.
                            // 50 ms) of the loop end, or past it.
                            val atEndOfLoop = (newPosition.microseconds - loopEnd.microseconds).absoluteValue <= END_OF_LOOP_EPSILON.microseconds ||
                                    newPosition > loopEnd
                            when {
                                // Once flagged, the flag holds while not looping or while still
                                // near the loop end. It clears only after a looping playhead has
                                // jumped back, so each pass of the loop emits at most one event.
                                _endOfLoopReachedRecently -> _endOfLoopReachedRecently = !isLooping() || atEndOfLoop
                                atEndOfLoop -> {
                                    _endOfLoopReachedRecently = true
                                    // The shared flow has no replay or buffer, so this suspends
                                    // the poll loop until every current collector has taken the
                                    // event. With no collectors it returns immediately.
                                    _endOfLoopReached.emit(Unit)
                                }
                            }
                        }
                    }
                }

                // Wait until the beginning of the next update.
                val endTime = Time(System.currentTimeMillis() * 1000L)
                // Each tick aims for 1_000_000 / 100 = 10 000 µs. For example, 3 ms spent polling
                // leaves 7 ms of delay. If a tick takes longer than 10 ms the result is negative,
                // and delay() then returns at once.
                val timeToWait = Time((1_000_000 / POSITION_POLL_FREQUENCY).toLong() - (endTime.microseconds - startTime.microseconds).coerceAtLeast(0L))
                delay((timeToWait.microseconds / 1000.0).toLong())
            }

        }
    }

    private fun stopPollJob() {
        pollingJob = null
    }

    override fun setupBindings() {
        registerFocusObserver()

        // Tempo and pitch follow the system parameters until close() clears serviceJobs.
        systemParameters.tempoParameter
                .onEach { setTempo(it) }
                .launchIn(this)
                .appendTo(serviceJobs)

        systemParameters.calculatedPitch
                .onEach { setPitch(it) }
                .launchIn(this)
                .appendTo(serviceJobs)
    }

    override fun close() {
        when {
            // Closing twice throws.
            isClosed -> throw IllegalStateException("${this::class.java.simpleName} is already closed")
        }

        runBlocking {
            // With no polling job this only leaves runBlocking. The rest of close() still runs.
            pollingJob
                ?.cancelAndJoin()
                ?: return@runBlocking
        }
        audioFocusStateMonitor = null
        systemParametersDisposeBag.clear()
        serviceJobs.clear()
        zallatix.pause()
        zallatix.close()
    }

    override fun onBackgrounded() {
        zallatix.audioInBackground()
    }

    override fun onForegrounded() {
        zallatix.audioInForeground()
    }

    /** For tracking if we're supposed to be looping. Note we don't include the fact we may temporarily
     * be disabling looping (see tempLoopDisable). */
    private var isLooping = false

    private var tempLoopDisable = false
    private var tempPause = false

    /**
     * True while looping is wanted, including when the player's loop is temporarily off during a
     * pause.
     */
    override fun isLooping() = isLooping || tempLoopDisable

    internal fun setLooping(value: Boolean) {
        isLooping = value
        // Clear tempLoopDisable when looping is turned off.
        tempLoopDisable = tempLoopDisable && value
    }

    override suspend fun loopBetween(start: Time, end: Time) {
        setLooping(true)
        val adjustedStart = when {
            // -1 means "from the start of the track".
            start == Time(-1L) -> Time(0L)
            else -> start
        }
        val adjustedEnd = when {
            // -1 means "to the end of the track", using the current duration.
            end == Time(-1L) -> transport.duration
            else -> end
        }
        currentLoop.first = adjustedStart
        currentLoop.second = adjustedEnd
        // While stopped, the loop is only stored. tempLoopDisable makes play() apply it later.
        when {
            !zallatix.isPlaying -> {
                tempLoopDisable = true
                return
            }
        }
        zallatix.loopBetween(
            adjustedStart.microseconds / 1000.0,
            adjustedEnd.microseconds / 1000.0
        )
    }

    override suspend fun exitLoop(synchronisedStart: Boolean) {
        setLooping(false)
        zallatix.exitLoop(synchronisedStart)
    }

    override suspend fun setLoopTrainerFrame(frame: LoopTrainer.Runner.Frame) {
        when (frame.type) {
            // Other trainer frame types are ignored here.
            LoopTrainer.Type.Tempo -> setTempo(frame.value)
            LoopTrainer.Type.CircleOfFifths -> setPitch(frame.value)
            else -> {}
        }
    }

    private fun registerFocusObserver() {
        when {
            // At most one focus monitor is registered.
            audioFocusStateMonitor != null -> return
        }

        audioFocusStateMonitor = audioFocus
            .focusStateFlow
            .onEach { change ->
                when (change.state) {
                    AudioFocusControl.State.LOST,
                    AudioFocusControl.State.UNDEFINED -> {
                        // A permanent loss clears tempPause, so a later gain never auto-resumes.
                        tempPause = false
                        launch { focusObserverPause1() }
                        "TALLELOR_AUDIO_FOCUS".javaClass.let {
                            ALog.println(3, it.canonicalName ?: it.simpleName, "Audio Focus LOST")
                        }
                    }
                    AudioFocusControl.State.TRANSIENT_LOSS -> {
                        // Remembers whether playback was running when focus was briefly lost, so
                        // only that playback resumes on regain.
                        tempPause = isPlaying()
                        launch { focusObserverPause2() }
                        "TALLELOR_AUDIO_FOCUS".javaClass.let {
                            ALog.println(3, it.canonicalName ?: it.simpleName, "Audio Focus TRANSIENT_LOSS, tempPause=$tempPause")
                        }
                    }
                    AudioFocusControl.State.GAINED -> {
                        // Resumes only when regaining focus after a transient loss that
                        // interrupted playback.
                        if(change.prevState == AudioFocusControl.State.TRANSIENT_LOSS && tempPause) {
                            launch { focusObserverPlay() }
                        }
                        tempPause = false
                        "TALLELOR_AUDIO_FOCUS".javaClass.let {
                            ALog.println(3, it.canonicalName ?: it.simpleName, "Audio Focus GAINED, tempPause=$tempPause and prevState=${change.prevState}")
                        }
                    }
                    else -> {}
                }
            }
            .launchIn(this)
    }

    internal fun uridToPath(trackUrid: URID): String {
        return when (trackUrid.scope) {
            // DEMIX tracks resolve to a file from the provider. Any other scope decodes the
            // identifier itself as the path.
            AppScope.DEMIX -> DemixResourceProvider.getFileForTrack(config.fileProvider, trackUrid).absolutePath
            else -> Track.decodeIdentifier(trackUrid.identifier)
        }
    }
}
