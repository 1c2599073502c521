package app.tallelor.kit.audioEngine

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.parameter.MutableParameter
import app.tallelor.kit.model.parameter.Parameter
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Base class for an Audio file player.
 */
abstract class AudioEngine(
    val transport: Transport,
    val audioFocus: AudioFocusControl,
    val conductor: TallelorConductor
): TransportAudioEngine, AutoCloseable {
    /**
     * Replays the latest warning to each new subscriber and starts at NO_WARNING, so a late
     * observer still sees the current code.
     */
    protected val warningCodeSubject: BehaviorSubject<WarningCode> =
        BehaviorSubject.createDefault(WarningCode.NO_WARNING)
    /**
     * hide() stops callers from casting back to the subject and pushing warnings themselves.
     */
    val warningCode: Observable<WarningCode>
        get() = warningCodeSubject.hide()

    enum class EngineState() {
        NeedsAuthentication,
        Authenticating,
        AuthenticationFailed,
        Authenticated,
        InsertMedia,
        Loading,
        LoadSuccess,
        LoadFailed;
    }

    enum class WarningCode() {
        NO_WARNING,
        LONG_SONG,
    }

    /** Published changes to the engine state (Authentication, Loading…). **/
    protected val engineStateSubject: BehaviorSubject<EngineState> =
        BehaviorSubject.createDefault(EngineState.InsertMedia)
    /**
     * New subscribers get the current state at once, which starts as InsertMedia.
     */
    val engineState: Observable<EngineState>
        get() = engineStateSubject

    /**
     * Stays NotAvailable until publishSongAnalysis pushes Available.
     */
    protected val waveformStateSubject: BehaviorSubject<WaveformSamplingAudioEngine.State> =
        BehaviorSubject.createDefault(
            WaveformSamplingAudioEngine.State(WaveformSamplingAudioEngine.SampleStatus.NotAvailable)
        )
    val waveformState: Observable<WaveformSamplingAudioEngine.State>
        get() = waveformStateSubject

    abstract val name: String

    abstract val lastError: String?

    override val playStateParameter = transport.makeMutableParameter(Transport::playState)

    /** The duration of the song. */
    val durationParameter: MutableParameter<Time> = transport.makeMutableParameter(
        Transport::duration
    )

    /** The current playheadPosition of play position. */
    override val playheadPosition: Time
        get() {
            // Read from the transport on every access rather than cached.
            return transport.playheadPosition
        }

    /** The parameter containing the desired lead-in time of the playback */
    val parameterLeadInParameter: Parameter<Time> =
        transport.makeMutableParameter(Transport::leadIn)

    /** The parameter containing the desired lead-out time of the playback */
    val parameterLeadOutParameter: Parameter<Time> =
        transport.makeMutableParameter(Transport::leadOut)

    /** Listener that is notified when a SongAnalysis is published */
    var songAnalysisListener: SongAnalysisListener? = null

    companion object {
        /**
         * Coroutine that suspends until the [engine] has concluded loading, and fails if
         * loading failed.
         */
        suspend fun waitOnEngineResolution(engine: AudioEngine) {
            // Disposed on the first terminal state so later state changes cannot resume the
            // continuation a second time, which would throw.
            val disposable = SafeCompositeDisposable()
            // Because the state subject replays its latest value, an engine that has already
            // finished loading resolves at once.
            suspendCoroutine { cont: Continuation<Unit> ->
                engine.engineState
                    .map { it }
                    .filter { it == EngineState.LoadSuccess || it == EngineState.LoadFailed }
                    .subscribeUsing(disposable) { engineState ->
                        disposable.dispose()
                        // Only LoadSuccess and LoadFailed pass the filter, so this else branch
                        // means LoadFailed.
                        if (engineState == EngineState.LoadSuccess) {
                            cont.resume(Unit)
                        } else {
                            // If lastError is null, the localized "error not set" string is used
                            // instead.
                            cont.resumeWithException(
                                AudioEngineException(engine.lastError ?: TallelorKitComponent.component.getString(R.string.audioEngine_errorNotSet))
                            )
                        }
                    }
            }
        }
    }

    /**
     * Publish a SongAnalysis once it has been calculated to the listener and the WaveformState
     */
    fun publishSongAnalysis(songAnalysis: SongAnalysis) {
        // A null listener is skipped, but the waveform state still becomes Available afterwards.
        songAnalysisListener?.onSongAnalysis(songAnalysis)
        waveformStateSubject.onNext(
            WaveformSamplingAudioEngine.State(WaveformSamplingAudioEngine.SampleStatus.Available)
        )
    }

    /**
     * Initialize internal bindings with the passed in parameters.
     */
    abstract fun setupBindings()

    /**
     * Called when the app moves to the background.
     */
    abstract fun onBackgrounded()

    /**
     * Called when the app moves to the foreground.
     */
    abstract fun onForegrounded()

    /** Whether the AudioEngine has been closed. */
    abstract val isClosed: Boolean
}
