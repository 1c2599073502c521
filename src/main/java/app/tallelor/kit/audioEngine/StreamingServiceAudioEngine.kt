/*
 * Drives a streaming-service player through a script bridge and presents it as an audio engine
 * with tempo and looping. setupBindings turns the bridge's playing, currentTime and
 * bufferingStatus flows into transport play state, playhead moves and engine state, and pushes
 * tempo into the bridge once loading succeeds. Playback, seek, loop and tempo calls are forwarded
 * to the bridge, with the loop range kept in currentLoop so play can apply it again. Song analysis
 * is synthesized from the BPM setting as a sine-shaped waveform. setupBindings clears earlier
 * bindings first, so it can be called again, and close clears them the same way.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.audioEngine.interfaces.LoopingAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TempoAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportProcessor
import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.Waveform
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.model.settings.SystemParameters
import app.tallelor.kit.resources.URID
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.scope.AudioEngineScope
import app.tallelor.kit.util.MutablePair
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.kit.util.appendTo
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.kit.web.StreamingServiceBridge
import io.reactivex.Scheduler
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

abstract class StreamingServiceAudioEngine<out Bridge : StreamingServiceBridge>(
    protected val config: Config,
    protected val jsBridge: Bridge
) : BaseAudioEngine(
    transport = config.transport,
    audioFocus = config.audioFocus,
    transportProcessor = config.transportProcessor,
),
    TempoAudioEngine,
    LoopingAudioEngine,
    CoroutineScope by AudioEngineScope {

    private val executeScheduler: Scheduler = config.executeScheduler
    val systemParameters: SystemParameters = config.systemParameters

    open class Config(
        val executeScheduler: Scheduler,
        val systemParameters: SystemParameters,
        val markup: Markup,
        val transport: Transport,
        val transportProcessor: TransportProcessor,
        val audioFocus: AudioFocusControl,
        val soundSettings: SoundSettings
    )

    protected abstract val systemParametersDisposeBag: SafeCompositeDisposable
    protected abstract val disposeBag: SafeCompositeDisposable
    /**
     * Holds the coroutine jobs started by setupBindings; it is emptied on each rebind and on
     * close.
     */
    private val serviceJobs = mutableJobCollectionOf(arrayOf<Job>().toList())

    override val endOfLoopReached: SharedFlow<Unit>
        get() = _endOfLoopReached.asSharedFlow()
    /**
     * Backing flow for endOfLoopReached; nothing in this class emits to it, but subclasses can.
     */
    protected val _endOfLoopReached = MutableSharedFlow<Unit>()

    // set while looping is suspended by pause/stop, cleared again on play
    abstract var tempLoopDisable: Boolean

    /**
     * Starts by emptying both dispose bags and serviceJobs, so a second call replaces the bindings
     * rather than doubling them.
     */
    override fun setupBindings() {
        with(systemParametersDisposeBag) {
            clear()
        }
        serviceJobs.clear()

        disposeBag.clear()

        // initially, throttle system params until have load success
        engineStateFlow
            .filter { it == AudioEngine.EngineState.LoadSuccess }
            .flatMapLatest { systemParameters.tempoParameter }
            .onEach { tempo -> setTempo(tempo) }
            .launchIn(this)
            .appendTo(serviceJobs)

        // bridge to transport
        serviceJobs += jsBridge
            .playing
            .onEach { playing ->
                transport.playState = when (playing) {
                    true -> TransportAudioEngine.State.Playing
                    else -> TransportAudioEngine.State.Paused
                }
            }
            .launchIn(this)

        // analyze bindings
        config.soundSettings.bpm.subscribe(IntSetting::value, disposeBag) { _ ->
            // going to trigger a resend of the song analysis
            // there's only one track for streaming service deck
            TallelorKitComponent.tallelorKit.projectManager
                ?.project
                ?.primaryTrack
                ?.let { track ->
                    analyze(track) {
                        waveformStateSubject.onNext(
                            WaveformSamplingAudioEngine.State(
                                status = WaveformSamplingAudioEngine.SampleStatus.Error,
                                error = it
                            )
                        )
                    }
                }
        }

        // here's where we need to actually do the wiring to the playhead
        serviceJobs += engineStateFlow
            .map { it == AudioEngine.EngineState.LoadSuccess }
            .flatMapLatest {
                // While not loaded, the time source switches to the Time(-1L) sentinel, which the
                // next filter drops, so the playhead freezes during buffering.
                if (it) jsBridge.currentTime
                else flowOf(Time(-1L))
            }
            .filter { it != Time(-1L) }
            .flatMapLatest { latestTime ->
                transport.flowableForProperty(Transport::seekLock)
                    .filter { !it }
                    .map { latestTime }
            }
            .onEach { currentTime ->
                if (transport.seekLock) return@onEach

                // Checks seekLock again here because the lock can be set after the inner flow let
                // this time through.
                transport.playheadPosition = currentTime
                transportProcessor.processPlayheadChange(currentTime, this, true)
            }
            .launchIn(this)

        // This is what moves engineState, and the tempo and playhead flows above react to it:
        // BUFFERING gives Loading, and any other status gives LoadSuccess.
        serviceJobs += jsBridge.bufferingStatus.onEach { bufferStatus ->
            withContext(Dispatchers.Main) {
                engineState = when (bufferStatus) {
                    StreamingServiceBridge.BufferStatus.BUFFERING ->
                        AudioEngine.EngineState.Loading
                    else ->
                        AudioEngine.EngineState.LoadSuccess
                }
            }
        }.launchIn(this)
    }

    override fun onForegrounded() {}
    override fun onBackgrounded() {}

    // bpm analysis/like simulated
    private fun makeBpmWaveform(bpm: Int, mSec: Int): Waveform {
        // Example: bpm 120 gives 2.0 / 2 = 1.0, bpm 50 gives about 0.83 / 1, and bpm 180 gives 3.0
        // / 4 = 0.75. Values outside 0..120 take the divisor 4.
        val beatFactor1000 = (bpm / 60.0) / when (bpm) {
            in 0..60 -> 1
            in 61..120 -> 2
            else -> 4
        }

        val sampleHz = 150.0
        // At 150 samples per second, a 2000 ms track gives 300 bars.
        val length = (mSec / 1000.0f * sampleHz).toInt()
        val bars = ByteArray(length)

        for (i in 0 until length) {
            // The absolute sine is scaled to 0..255 and shifted down by 128 into the signed byte
            // range -128..127. With beatFactor1000 = 1.0, bar 0 is -128 and bar 75 (sin of π/2) is
            // 127, so there is one peak per second.
            bars[i] = (abs(
                sin((i / sampleHz) * Math.PI * beatFactor1000) * 255.0f
            ).roundToInt()
                .coerceAtMost(255) - 128)
                .toByte()
        }

        return Waveform(bars, sampleHz.toInt(), Waveform.Style.Lines)
    }

    private val analyzeCallOptimizer = NormalRecursiveCallOptimizer(this, runnable = {
        val bpm = config.soundSettings.bpm.value.run {
            // A BPM setting of 0 or -1 falls back to 120.
            if (this in listOf(0, -1)) 120
            else toInt()
        }
        val lineWaveform =
            makeBpmWaveform(bpm, (transport.duration.microseconds / 1000.0).toInt())
        val songAnalysis = SongAnalysis(
            keyIndex = -1,
            bpm = 0,
            notes = shortArrayOf(0, 0, 0, 0, 0),
            waveform = lineWaveform
        )

        publishSongAnalysis(songAnalysis)
    })

    /**
     * Ignores track and onError and only asks the optimizer to run the synthetic analysis.
     */
    override fun analyze(track: URID, onError: (Throwable) -> Unit) {
        analyzeCallOptimizer.requestExecution()
    }

    /**
     * Through sync, this returns as soon as the coroutine is launched, before the bridge call
     * runs. The loop is re-sent first because pause and stop told the bridge to stop looping.
     */
    override suspend fun play() = sync {
        if (isLooping()) {
            tempLoopDisable = false
            // re-apply the current loop before playing
            loopBetween(currentLoop.first, currentLoop.second)
        }

        jsBridge.play()
    }

    /**
     * Runs inline rather than through sync, so the bridge calls are made before this returns.
     */
    override suspend fun stop() {
        if (isLooping()) {
            tempLoopDisable = true
            jsBridge.stopLooping()
        }

        jsBridge.stop()
    }

    /**
     * Pauses the bridge before dropping its loop. isLooping stays true, so the next play can
     * restore the loop.
     */
    override suspend fun pause() = sync {
        jsBridge.pause()

        if (isLooping()) {
            tempLoopDisable = true
            jsBridge.stopLooping()
        }
    }

    /**
     * Both answers come from the bridge's current playing value, so isPaused is always the
     * opposite of isPlaying.
     */
    override fun isPlaying(): Boolean = jsBridge.playing.value

    override fun isPaused(): Boolean = !jsBridge.playing.value

    override suspend fun loopBetween(start: Time, end: Time) {
        setLooping(true)

        // Time(-1L) stands for an open bound: an open start becomes 0 and an open end becomes the
        // transport duration.
        var updatedStart = start
        if (start == Time(-1L))
            updatedStart = Time(0)

        var updatedEnd = end
        if (end == Time(-1L))
            updatedEnd = transport.duration

        // The resolved range is stored before the bridge call, so that play can apply the same
        // loop again.
        currentLoop.first = updatedStart
        currentLoop.second = updatedEnd

        jsBridge.startLooping(updatedStart, updatedEnd)
    }

    /**
     * synchronisedStart has no effect here, and currentLoop is left as it was.
     */
    override suspend fun exitLoop(synchronisedStart: Boolean) {
        setLooping(false)
        jsBridge.stopLooping()
    }

    override suspend fun seekTo(position: Time) {
        var updatedPosition = position

        // The Time(-1L) sentinel is treated as a seek to the start.
        if (position == Time(-1L))
            updatedPosition = Time(0)

        jsBridge.seekTo(updatedPosition)
    }

    override suspend fun setTempo(millirate: Long) {
        // Millirate is in thousandths, so 1000 is sent as 1.0 and 1500 as 1.5.
        jsBridge.changeTempo(millirate / 1000f)
    }

    abstract val currentLoop: MutablePair<Time, Time>

    abstract override fun isLooping(): Boolean
    abstract fun setLooping(looping: Boolean)

    override fun close() {
        with(systemParametersDisposeBag) {
            clear()
        }
        disposeBag.clear()
        serviceJobs.clear()

        // Pause is launched after the bindings are cleared, so its effect on the playing state no
        // longer reaches the transport.
        launch { pause() }
    }

    private fun sync(block: suspend CoroutineScope.() -> Unit) {
        launch(block = block)
    }

    /**
     * Returns true as soon as block is launched, without waiting for it to finish.
     */
    private fun syncBool(block: suspend CoroutineScope.() -> Unit): Boolean {
        launch(block = block)

        return true
    }
}
