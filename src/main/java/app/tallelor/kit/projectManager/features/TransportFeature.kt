/*
 * Drives playback and seeking for one project: play, pause, skips and jumps all write into the
 * project's transport state, which the exposed StateFlows mirror for observers. Every seek is
 * clamped to the lead-in/lead-out window, stored as the desired position and passed to the
 * conductor. It is then handed to a background job on the service scope, where a newer seek
 * cancels an older one and a repeat of the pending target is dropped. A counter of in-flight seeks
 * keeps seekLock true until each seek settles plus a short pause. While the reinforcer setting is
 * on, each seek also restarts a pusher that re-issues the target whenever the lock holds and the
 * stored playhead differs from it.
 */
package app.tallelor.kit.projectManager.features

import android.util.Log
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.interfaces.WakefulnessService
import app.tallelor.kit.model.TimeSignature
import app.tallelor.kit.model.settings.TransportSettings
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.kotlinFlow.withScope
import java.io.Closeable
import kotlin.math.roundToLong
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class TransportFeature(
    internal val engine: TransportAudioEngine,
    internal val project: Project,
    internal val transportSettings: TransportSettings,
    private val bpmParameter: StateFlow<Int>,
    private val wakefulnessService: WakefulnessService,
    serviceDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : Feature(), Closeable {

    companion object {
        private const val TRANSPORT_DEBUG_ENABLED = false
        private const val TRANSPORT_DEBUG_TAG = "TransportFeature"

        /**
         * The lead-in becomes the start of the playable window, falling back to zero when negative
         * or at or past the end: 3 s on 10 s stays 3 s, but 10 s on 10 s gives 0.
         */
        fun calculatedLeadIn(leadIn: Time, duration: Time): Time {
            if (leadIn.microseconds < 0 || leadIn >= duration) {
                return Time(0)
            }
            return leadIn
        }

        /**
         * Lead-out counts back from the end, so 2 s on 10 s closes the window at 8 s; a negative
         * value or one longer than the track yields the full duration.
         */
        fun calculatedLeadOut(leadOut: Time, duration: Time): Time {
            if (leadOut.microseconds < 0 || leadOut > duration) {
                return duration
            }
            return Time(duration.microseconds - leadOut.microseconds)
        }

        fun constrainPlayheadPosition(
            playheadPosition: Time,
            leadIn: Time,
            leadOut: Time,
            duration: Time
        ): Time {
            // coerceIn throws when min > max, so max is raised to min when lead-in lies past the
            // lead-out point, e.g. lead-in 8 s with lead-out 5 s on 10 s gives min 8 s, max 8 s.
            val min = calculatedLeadIn(leadIn, duration).microseconds
            val max = calculatedLeadOut(leadOut, duration).microseconds.coerceAtLeast(min)
            // Example: playhead 9.5 s with lead-in 1 s, lead-out 2 s and duration 10 s is clamped
            // into 1 s to 8 s and becomes 8 s.
            return Time(playheadPosition.microseconds.coerceIn(min, max))
        }

        /**
         * The flag is a constant false, so messages are dropped and the suppression silences the
         * constant-condition warning.
         */
        @Suppress("KotlinConstantConditions")
        internal fun debugLog(message: String) {
            if (TRANSPORT_DEBUG_ENABLED) {
                ALog.println(Log.DEBUG, TRANSPORT_DEBUG_TAG, message)
            }
        }
    }

    /**
     * Serial index given to each deferred seek, used only to tell seeks apart in debug logs.
     */
    private var counter = 0

    /**
     * Number of seeks in flight: raised in setPlayheadPosition and lowered once per seek in
     * deferredSetPlayheadPosition; any value above zero makes seekLock read true.
     */
    internal var internalSeekLock: Int = 0
        private set

    /**
     * Set by every playhead change made here and cleared only through cleanPlayhead.
     */
    internal var isPlayheadDirty = false
        private set

    /**
     * The most recently launched seek, kept so that a repeat of its target can be dropped or a
     * different target can cancel it.
     */
    private var latestSeekJob: SeekJob? = null

    private data class SeekJob(
        val index: Int,
        val job: Job,
        val deferred: CompletableDeferred<Unit>,
        val targetPosition: Time
    )

    private val serviceScope: CoroutineScope = CoroutineScope(serviceDispatcher)

    private val conductor: TallelorConductor get() = TallelorKitComponent.tallelorKit.conductor

    /**
     * Current playhead position, preferring a pending seek target.
     */
    var playheadPosition: Time
        get() = desiredPosition ?: project.transport.playheadPosition
        /**
         * Writes only the stored project playhead, which the getter hides while a target is
         * pending.
         */
        private set(value) {
            project.transport.playheadPosition = value
        }

    /**
     * Each read builds a fresh StateFlow in serviceScope, seeded from whether a target is pending
     * right now.
     */
    val desiredPositionEnabled: StateFlow<Boolean>
        get() = project.transport.flowFor(project.transport::desiredPosition)
            .map { it != null }
            .stateIn(
                serviceScope, SharingStarted.WhileSubscribed(), project.transport.desiredPosition != null
            )

    /**
     * Follows the pending target while one exists and the stored playhead otherwise, so observers
     * see a seek's target as soon as it is set.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val playheadPositionFlow: StateFlow<Time>
        get() = desiredPositionEnabled.flatMapLatest {
            if (it) {
                project.transport.flowFor(project.transport::desiredPosition).filterNotNull()
            } else {
                project.transport.flowFor(project.transport::playheadPosition)
            }
        }.stateIn(
            serviceScope,
            SharingStarted.WhileSubscribed(),
            project.transport.desiredPosition ?: project.transport.playheadPosition
        )

    private var leadInParameter: Time
        get() = project.transport.leadIn
        set(value) {
            project.transport.leadIn = value
        }

    private var leadOutParameter: Time
        get() = project.transport.leadOut
        set(value) {
            project.transport.leadOut = value
        }

    private var durationParameter: Time
        get() = project.transport.duration
        set(value) {
            project.transport.duration = value
        }

    val isPlaying get() = engine.isPlaying()

    val isPaused get() = engine.isPaused()

    /**
     * State flow of the project duration
     */
    val durationFlow: StateFlow<Time>
        get() = project.transport.flowFor(project.transport::duration)

    /**
     * State flow for time remaining
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val timeRemainingFlow: Flow<Time> = durationFlow.flatMapLatest { duration ->
        playheadPositionFlow.map { calcTimeRemaining(duration, it) }
    }.stateIn(
        serviceScope,
        SharingStarted.Lazily,
        calcTimeRemaining(project.transport.duration, project.transport.playheadPosition)
    )

    /**
     * Duration minus playhead, e.g. 10 s and 4 s give 6 s; a non-positive duration gives 0, and a
     * negative playhead counts as the start and gives the whole duration.
     */
    internal fun calcTimeRemaining(duration: Time, playheadPosition: Time): Time {
        if (duration.microseconds <= 0) {
            return Time(0)
        } else if (playheadPosition.microseconds < 0) {
            return duration
        }
        return Time(duration.microseconds - playheadPosition.microseconds)
    }

    /**
     * Target position of a pending seek; setting a value also moves the playhead.
     */
    var desiredPosition: Time?
        get() = project.transport.desiredPosition
        /**
         * A non-null target is copied into the stored playhead too; clearing it to null leaves the
         * stored playhead as it was.
         */
        private set(value) {
            project.transport.desiredPosition = value
            if (value != null) playheadPosition = value
        }

    val seekLockFlow: StateFlow<Boolean>
        get() = project.transport.flowFor(project.transport::seekLock)

    /**
     * True while internal seeks are in flight or the project's own lock is set; the setter touches
     * only the project flag.
     */
    var seekLock: Boolean
        get() = internalSeekLock > 0 || project.transport.seekLock
        private set(value) {
            project.transport.seekLock = value
        }

    // Re-issues the pending seek while the seek lock holds and the playhead has not reached the target.
    @OptIn(ExperimentalCoroutinesApi::class)
    fun start() {
        // Runs only while the reinforcer setting is true; each seekPusherInvalidator emission
        // starts a fresh one-shot seekPusher, replacing any that is still holding.
        transportSettings.seekSettings.flowFor(transportSettings.seekSettings::seekLockReinforcerEnabled)
            .withScope(serviceScope)
            .filter { it }
            .flatMapLatest { seekPusherInvalidator.flatMapLatest { seekPusher } }
            .onEach {
                // Nothing to reinforce once fulfillSeekLock has cleared the target.
                val desiredPosition = desiredPosition ?: return@onEach
                if (seekLock && project.transport.playheadPosition != desiredPosition) {
                    debugLog("Seek pusher activated $desiredPosition")
                    // seekTo emits the invalidator again, so the check repeats after each re-seek
                    // until the lock is released or the stored playhead matches.
                    seekTo(desiredPosition)
                }
            }.launchIn(serviceScope)

    }

    private val SEEK_PUSHER_DELAY_MS: Long = 36L

    /**
     * Microseconds per skip unit, read at each skip: in Seconds an amount of 5 gives 5,000,000 µs,
     * in Bars one 4/4 bar at the song's current bpm (120: 2,000,000 µs).
     */
    private val skipFactor: Double get() =
        when (transportSettings.skipUnits) {
            TransportSettings.SkipUnits.Seconds -> Time(1e6.roundToLong()).microseconds.toDouble()
            TransportSettings.SkipUnits.Bars -> 60e6 * TimeSignature.commonTime().upperValue / bpmParameter.value
        }

    // region transport control

    internal suspend fun toggle(): Boolean = if (isPlaying) pause() else play()

    /**
     * Both play and pause always return true, so toggle reports success either way.
     */
    internal suspend fun play(): Boolean {
        engine.play()
        wakefulnessService.requestStayAwake()
        return true
    }

    internal suspend fun pause(): Boolean {
        engine.pause()
        wakefulnessService.requestAllowSleep()
        return true
    }

    internal suspend fun seekLock(enabled: Boolean) {
        debugLog("seek lock ${if (enabled) "enabled" else "disabled"}")
        // seekLock can still read true after this disables it, while internalSeekLock is above
        // zero.
        seekLock = enabled
    }

    // region "stateful" functions

    internal fun fulfillSeekLock() {
        val msg =
            "fulfilling seek lock desiredPosition was ${desiredPosition}, playheadPosition $playheadPosition"
        ALog.println(Log.DEBUG, javaClass.canonicalName ?: javaClass.simpleName, msg)
        // With the target cleared, playheadPosition and its flow fall back to the stored playhead,
        // and the pusher stops re-seeking.
        desiredPosition = null
    }

    internal fun cleanPlayhead() {
        isPlayheadDirty = false
    }

    /**
     * No replay or buffer: an emission with no collector is lost, and with a collector emit waits
     * until it is taken.
     */
    internal val seekPusherInvalidator = MutableSharedFlow<Unit>()

    /**
     * Emits once and then holds for SEEK_PUSHER_DELAY_MS before completing, giving one
     * reinforcement check per invalidation.
     */
    internal val seekPusher = flow {
        emit(Unit)
        delay(SEEK_PUSHER_DELAY_MS)
    }

    /**
     * Sets the playhead position to the given position.
     *
     * @param playheadPosition The position to set the playhead to, constrained to the lead-in/lead-out range.
     */
    private suspend fun setPlayheadPosition(playheadPosition: Time) {
        // Clamping here means every seek path, including the raw lead-in from seekStart, lands
        // inside the window.
        val playheadPosition = constrainPlayheadPosition(
            playheadPosition, leadInParameter, leadOutParameter, durationParameter
        )
        // The seek is counted before anything else, so seekLock reads true from its first moment.
        val cond = internalSeekLock++ == 0
        isPlayheadDirty = true
        // Stored before the conductor is told, so playheadPosition already reports the target
        // during that call.
        this.desiredPosition = playheadPosition
        conductor.processPlayheadChange(playheadPosition, engine as AudioEngine, false)
        // Returns right after launching, so callers never wait for the seek to finish.
        deferredSetPlayheadPosition(playheadPosition, cond)
        seekPusherInvalidator.emit(Unit)
    }

    private suspend fun deferredSetPlayheadPosition(
        playheadPosition: Time, await: Boolean
    ) {
        serviceScope.launch {
            deferredSetPlayheadPosition(playheadPosition)
        }
    }

    /**
     * Each call owes exactly one decrement of internalSeekLock: either the duplicate return below
     * or the one after the await.
     */
    private suspend fun deferredSetPlayheadPosition(playheadPosition: Time) {
        val deferred = CompletableDeferred<Unit>()
        val ix = counter++
        debugLog("deferredSetPlayheadPosition start $ix $playheadPosition")
        // A finished job no longer counts as pending, so a later seek to that same spot is carried
        // out instead of being dropped as a duplicate.
        latestSeekJob?.let {
            if (it.job.isCompleted)
                latestSeekJob = null
        }
        latestSeekJob?.let {
            if (it.targetPosition == playheadPosition) {
                debugLog("deferredSetPlayheadPosition duplicate seek ignoring ${it.index}")
                // Undoes this seek's share of the lock, since it never reaches the await.
                internalSeekLock--
                return
            }
            debugLog("deferredSetPlayheadPosition cancelling ${it.index}")
            it.job.cancel()
            // Completing the superseded deferred lets that caller's await return and release its
            // share of the lock even though its job was cancelled.
            it.deferred.complete(Unit)
        }
        latestSeekJob = SeekJob(ix, serviceScope.launch {
            seekJob(ix, playheadPosition, deferred, this@TransportFeature)
        }, deferred, playheadPosition)
        deferred.await()
        debugLog("deferredSetPlayheadPosition stop $ix $playheadPosition (remaining $internalSeekLock)")
        // The lock outlasts completion by 64 ms: after two quick seeks the count goes 1, 2, drops
        // to 1 when the first is superseded, and reaches 0 only 64 ms after the second finishes.
        delay(64)
        internalSeekLock--
    }

    // endregion

    // region property management

    internal fun setLeadIn(value: Time) {
        // Stored as given; it is checked against the duration only when a seek clamps.
        leadInParameter = value
    }

    internal fun setLeadOut(value: Time) {
        leadOutParameter = value
    }

    // endregion

    // region seek/skip/jump

    internal suspend fun seekTo(position: Time) {
        setPlayheadPosition(position)
    }

    internal suspend fun seekBackward() {
        with(transportSettings) {
            // Starts from the pending target when there is one, so quick repeated skips add up.
            val old = playheadPosition
            // Truncated to whole microseconds: 5 in Seconds is 5,000,000 µs, so from 3 s the
            // target is -2 s, which clamping raises to the window start.
            val skipAmount = Time((skipBackwardAmount * skipFactor).toLong())
            val new = Time(old.microseconds - skipAmount.microseconds)
            setPlayheadPosition(new)
            if (forcePlayOnSkip && isPaused) play()
        }
    }

    internal suspend fun seekForward() {
        with(transportSettings) {
            val old = playheadPosition
            val skipAmount = Time((skipForwardAmount * skipFactor).toLong())
            val new = Time(old.microseconds + skipAmount.microseconds)
            setPlayheadPosition(new)
            if (forcePlayOnSkip && isPaused) play()
        }
    }

    internal suspend fun seekStart() {
        // Clamping inside setPlayheadPosition maps a negative lead-in to zero.
        setPlayheadPosition(leadInParameter)
    }

    internal suspend fun seekEnd() {
        // The lead-out point, e.g. duration 10 s with lead-out 2 s seeks to 8 s.
        setPlayheadPosition(calculatedLeadOut(leadOutParameter, durationParameter))
    }

    // endregion

    init {
        // Placed after all property initializers, so seekPusherInvalidator, seekPusher and
        // SEEK_PUSHER_DELAY_MS are set before start uses them.
        start()
    }
}
