/*
 * Plays tracks through a bridge object taken from the Apple Music library provider, on top of the
 * streaming-service engine base. loadTrack runs on the main dispatcher, reads the track and the
 * markup loop region, computes a start position, copies the region into currentLoop and the
 * looping flags, then asks the bridge to load. On success the bridge's duration goes to the
 * transport, long songs raise a warning, and waveform analysis starts. On failure it logs and
 * throws AudioEngineException.
 */
package app.tallelor.kit.audioEngine

import android.util.Log
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicBridge
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.model.Waveform
import app.tallelor.kit.model.interfaces.LoadTrackParameters
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.MutablePair
import app.tallelor.kit.util.mTo
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Looks up the library provider and passes its jsBridge to the base class; the cast throws if the
 * provider is not an AppleMusicLibrary.
 */
internal class AppleMusicAudioEngine internal constructor(
    config: Config,
) : StreamingServiceAudioEngine<AppleMusicBridge>(config,
    (TallelorKitComponent.resourceManager.getProvider(
        AppleMusicLibrary::class, AppScope.APPLE_MUSIC
    ) as AppleMusicLibrary).jsBridge) {

    private var looping = false
    override var tempLoopDisable = false
    /**
     * True if either flag is set; for example, looping false with tempLoopDisable true still
     * reports looping.
     */
    override fun isLooping() = looping || tempLoopDisable

    override fun setLooping(value: Boolean) {
            looping = value
            // setLooping(false) clears both flags, while setLooping(true) leaves the temporary
            // flag as it was.
            tempLoopDisable = tempLoopDisable && value
        }

    override val name: String
        get() = TallelorKitComponent.component.getString(R.string.apple_music_title)
    /**
     * Same provider lookup as the constructor, used by loadTrack to fetch track metadata.
     */
    val library = (TallelorKitComponent.resourceManager.getProvider(
        AppleMusicLibrary::class, AppScope.APPLE_MUSIC
    ) as AppleMusicLibrary)

    override val lastError: String? = null
    override val disposeBag = SafeCompositeDisposable()
    override val systemParametersDisposeBag = SafeCompositeDisposable()
    override val isClosed = false
    override val waveform: Observable<Waveform>
        get() = TODO("Not yet implemented")
    /**
     * Starts as 0 to -1; loadTrack writes both ends into this same pair instead of replacing it.
     */
    override val currentLoop: MutablePair<Time, Time> = Time(0L).mTo(Time(-1L))

    override suspend fun loadTrack(
        trackUrid: URID,
        shouldBeginPlaybackImmediately: Boolean,
        shouldResumeAtLastPlayedPosition: Boolean,
    ): Unit = withContext(Dispatchers.Main) {
        ALog.println(
            Log.DEBUG,
            AppleMusicAudioEngine::class.java.canonicalName ?: AppleMusicAudioEngine::class.java.simpleName,
            "loadTrack called from Kotlin: $trackUrid"
        )
        // Stops before any library work if the coroutine was already cancelled.
        if (!isActive) return@withContext

        val track: Track = library.get(Track::class, trackUrid)
        val trackId = Track.decodeIdentifier(trackUrid.identifier)

        // This local pair shadows the currentLoop property, which is updated from it further down.
        val currentLoop = config.markup.regionHandlePositionA to config.markup.regionHandlePositionB
        val loopIsEnabled = config.markup.loopingEnabled
        val firstPlayheadPosition = calculateFirstPlayheadPosition(
            config.transport.playheadPosition,
            track.duration,
            shouldResumeAtLastPlayedPosition,
            loopIsEnabled,
            currentLoop
        )

        // The tempo parameter value is truncated to Long before it is handed to the bridge.
        val loadTrackParameters = LoadTrackParameters(
            shouldBeginPlaybackImmediately,
            loopIsEnabled,
            currentLoop,
            firstPlayheadPosition,
            config.systemParameters.tempoParameter.value.toLong(),
            track.duration
        )

        // Writing into the existing MutablePair means anyone holding a reference to it sees the
        // new region.
        this@AppleMusicAudioEngine.currentLoop.first = currentLoop.first
        this@AppleMusicAudioEngine.currentLoop.second = currentLoop.second

        // Going through setLooping means that a disabled loop also clears tempLoopDisable.
        setLooping(loopIsEnabled)

        // A second cancellation check, so a cancelled load never changes engineState or calls the
        // bridge.
        if (!isActive) return@withContext

        engineState = AudioEngine.EngineState.Loading
        jsBridge.loadTrack(trackId, loadTrackParameters).suspend().fold(
            onSuccess = { duration ->
                if (track.duration != duration) {
                    // A mismatch between library metadata and the bridge is only logged; the
                    // bridge's duration is what gets stored.
                    TallelorKitComponent.messageService.log(
                        "Apple music wrong duration detected", "", Severity.Warning, listOf(Tag.appleMusic)
                    )
                }

                transport.duration = duration
                if (duration > Time(360_000_000L)) {
                    // Only a duration strictly greater than Time(360_000_000L) emits LONG_SONG; an
                    // equal duration does not.
                    warningCodeSubject.onNext(AudioEngine.WarningCode.LONG_SONG)
                }
                engineState = AudioEngine.EngineState.LoadSuccess

                analyze(trackUrid) { exception ->
                    waveformStateSubject.onNext(WaveformSamplingAudioEngine.State(WaveformSamplingAudioEngine.SampleStatus.Error, exception))
                }
            },
            onFailure = { exception ->
                val message = exception.message ?: "Unknown Error Occurred"
                val engineClass = this@AppleMusicAudioEngine.javaClass
                ALog.println(
                    Log.ERROR,
                    engineClass.canonicalName ?: engineClass.simpleName,
                    message + "\n" + Log.getStackTraceString(exception)
                )
                throw AudioEngineException(exception.localizedMessage ?: message)
            }
        )
    }

    /**
     * Logs the call and leaves all teardown to the base class.
     */
    override fun close() {
        ALog.println(
            Log.DEBUG,
            AppleMusicAudioEngine::class.java.canonicalName ?: AppleMusicAudioEngine::class.java.simpleName,
            "called close"
        )
        super.close()
    }
}
