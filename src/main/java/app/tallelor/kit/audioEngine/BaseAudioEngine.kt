package app.tallelor.kit.audioEngine

import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.audioEngine.interfaces.AudioEngine.EngineState
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportProcessor
import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.model.Transport
import app.tallelor.kit.util.until

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import kotlin.math.absoluteValue

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

abstract class BaseAudioEngine(
    val transport: Transport,
    val audioFocus: AudioFocusControl,
    val transportProcessor: TransportProcessor
) : TransportAudioEngine,
    WaveformSamplingAudioEngine,
    AutoCloseable {
    companion object {
        val ENGINE_RESOLUTION_STATES = listOf(EngineState.LoadSuccess, EngineState.LoadFailed)

        /**
         * Picks where playback starts. Example with a 60 s track and no looping: last position 30
         * s gives 30 s, and 57 s gives 0 because it is within 5 s of the end.
         */
        fun calculateFirstPlayheadPosition(
            lastPlayheadPosition: Time,
            duration: Time,
            shouldResumeAtLastPlayedPosition: Boolean,
            isLoopingEnabled: Boolean,
            loopingRegion: Pair<Time, Time>
        ): Time {
            // 5 seconds, in microseconds
            val endPlayheadMinimumPadding = Time(5 * 1_000_000L)
            // With looping on, the saved position is kept only if it lies inside the loop range.
            // Otherwise playback starts at the loop start, and the resume flag is ignored.
            return if (isLoopingEnabled) {
                val loopRange = loopingRegion.first until loopingRegion.second
                (if (lastPlayheadPosition in loopRange) lastPlayheadPosition else null)
                    ?: loopingRegion.first
            } else {
                // Resumes only when the position is more than 5 s from the end, on either side. A
                // position 10 s past the end still passes and is clamped below.
                if (
                    shouldResumeAtLastPlayedPosition &&
                    (lastPlayheadPosition.microseconds - duration.microseconds)
                        .absoluteValue > endPlayheadMinimumPadding.microseconds
                ) {
                    // The clamp keeps the start at least 5 s before the end when the track is long
                    // enough, and never below zero.
                    Time(
                        lastPlayheadPosition.microseconds.coerceIn(
                            Time(0).microseconds,
                            (duration.microseconds - endPlayheadMinimumPadding.microseconds)
                                .coerceAtLeast(Time(0).microseconds)
                        )
                    )
                } else {
                    Time(0)
                }
            }
        }
    }

    protected val warningCodeSubject: BehaviorSubject<AudioEngine.WarningCode> =
        BehaviorSubject.createDefault(AudioEngine.WarningCode.NO_WARNING)

    private val engineStateMutableFlow = MutableStateFlow(EngineState.InsertMedia)
    private val engineStateSubject: BehaviorSubject<EngineState> =
        BehaviorSubject.createDefault(EngineState.InsertMedia)

    /**
     * The setter writes the flow first and then the subject, so both the flow and Rx views see
     * every state.
     */
    override var engineState: EngineState
        get() = engineStateMutableFlow.value
        protected set(value) {
            engineStateMutableFlow.value = value
            engineStateSubject.onNext(value)
        }
    override val warningCode: Observable<AudioEngine.WarningCode>
        get() = warningCodeSubject.hide()

    override val engineStateFlow: StateFlow<EngineState>
        get() = engineStateMutableFlow.asStateFlow()

    override val engineStateObservable: Observable<EngineState>
        get() = engineStateSubject

    internal val waveformStateSubject: BehaviorSubject<WaveformSamplingAudioEngine.State> =
        BehaviorSubject.createDefault(
            WaveformSamplingAudioEngine.State(WaveformSamplingAudioEngine.SampleStatus.NotAvailable)
        )

    override val waveformState: Observable<WaveformSamplingAudioEngine.State>
        get() = waveformStateSubject

    override val playheadPosition: Time
        get() = transport.playheadPosition

    override var songAnalysisListener: SongAnalysisListener? = null

    /**
     * The listener runs before the waveform status becomes Available.
     */
    override fun publishSongAnalysis(songAnalysis: SongAnalysis) {
        songAnalysisListener?.onSongAnalysis(songAnalysis)
        waveformStateSubject.onNext(
            WaveformSamplingAudioEngine.State(WaveformSamplingAudioEngine.SampleStatus.Available)
        )
    }

    /**
     * Suspend until the audio engine finished loading (loaded or failed), or when the
     * timeout expires (then it returns the current state).
     *
     * @param timeoutInMillis the timeout in milliseconds
     */
    suspend fun awaitEngineResolution(timeoutInMillis: Long = 10_000L): EngineState =
        awaitEngineState(ENGINE_RESOLUTION_STATES, timeoutInMillis)

    /**
     * Suspend until the audio engine reaches one of the given states, or when the
     * timeout expires (then it returns the current state).
     *
     * @param states the list of states to await
     * @param timeoutInMillis the timeout in milliseconds
     */
    suspend fun awaitEngineState(
        states: List<EngineState>,
        timeoutInMillis: Long = 10_000L
    ): EngineState {
        // If the current state is already in the list of states, return it immediately.
        val engineState = engineState
        // If the state already matches, this returns without suspending. An empty list never
        // matches and waits for the full timeout.
        if (engineState in states) {
            return engineState
        }

        // Wait for the one of the states in the list, with a timeout.
        return try {
            withTimeout(timeoutInMillis) {
                // StateFlow replays its current value, so a change made after the check above is
                // not missed.
                engineStateFlow.filter { it in states }.first()
            }
        } catch (e: TimeoutCancellationException) {
            // This reads the property again rather than the shadowing local, so a timeout returns
            // the latest state.
            this@BaseAudioEngine.engineState
        }
    }
}
