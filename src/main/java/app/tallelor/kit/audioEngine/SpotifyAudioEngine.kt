/*
 * Plays Spotify tracks through the Spotify library's JavaScript bridge, building on the
 * streaming-service engine base. loadTrack gathers markup, transport and tempo from config and
 * stores the loop region, track and duration locally. It then sends the load over the bridge and
 * turns any bridge failure into an AudioEngineException with a readable message.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.model.Waveform
import app.tallelor.kit.model.interfaces.LoadTrackParameters
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.util.mTo
import app.tallelor.kit.web.StreamingServiceBridge

import io.reactivex.Observable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class SpotifyAudioEngine constructor(
  config: StreamingServiceAudioEngine.Config,
  internal val spotifyLibrary: SpotifyLibrary
) : StreamingServiceAudioEngine<StreamingServiceBridge>(
  config = config,
  jsBridge = spotifyLibrary.jsBridge
) {
  /**
   * Fetches the Spotify library from the resource manager under the Spotify scope; the cast throws
   * if that provider is not a SpotifyLibrary.
   */
  constructor(
    config: StreamingServiceAudioEngine.Config
  ) : this(
    config,
    TallelorKitComponent.resourceManager.getProvider(SpotifyLibrary::class, AppScope.SPOTIFY) as SpotifyLibrary
  )

  override val name: String get() = TallelorKitComponent.component.getString(R.string.spotify_title)

  override val lastError: String? get() = null

  private var currentTrack: String? = null

  private var isClosedFlag = false
  final override var isClosed: Boolean
    get() = isClosedFlag
    set(value) {
      isClosedFlag = value
    }

  // region Looping

  private var looping = false
  /**
   * Reports looping while tempLoopDisable is set, even if looping itself is off.
   */
  override fun isLooping() = looping || tempLoopDisable

  override fun setLooping(value: Boolean) {
      looping = value
      // Turning looping off also clears tempLoopDisable; turning it on leaves it unchanged.
      tempLoopDisable = tempLoopDisable && value
    }


  override val waveform: Observable<Waveform>
    get() = TODO("Not yet implemented")

  // endregion

  // region Loading

  override suspend fun loadTrack(
    trackUrid: URID,
    shouldBeginPlaybackImmediately: Boolean,
    shouldResumeAtLastPlayedPosition: Boolean
  ) = withContext(Dispatchers.Default) {
    val trackId = Track.decodeIdentifier(trackUrid.identifier)

    val track = spotifyLibrary.get(Track::class, trackUrid)

    val regionHandles = config.markup.let { m -> (m.regionHandlePositionA to m.regionHandlePositionB) }
    val loopingEnabled = config.markup.loopingEnabled
    val playheadPosition = config.transport.playheadPosition
    // The start position comes from the last playhead, the track duration, the resume flag and the
    // loop region, and is worked out before any engine state changes.
    val firstPlayheadPosition = BaseAudioEngine.calculateFirstPlayheadPosition(
      lastPlayheadPosition = playheadPosition,
      duration = track.duration,
      shouldResumeAtLastPlayedPosition = shouldResumeAtLastPlayedPosition,
      isLoopingEnabled = loopingEnabled,
      loopingRegion = regionHandles
    )

    val playbackParameters = LoadTrackParameters(
      shouldBeginPlaybackImmediately = shouldBeginPlaybackImmediately,
      isLoopingEnabled = loopingEnabled,
      loopingRegion = regionHandles,
      seekToPosition = firstPlayheadPosition,
      tempo = config.systemParameters.tempoParameter.value,
      duration = track.duration
    )

    engineState = AudioEngine.EngineState.Loading

    jsBridge.reset()

    currentLoop.first = regionHandles.first
    currentLoop.second = regionHandles.second

    setLooping(loopingEnabled)
    currentTrack = trackId

    transport.duration = track.duration

    sendLoadTrackToJavascript(
      uri = trackId,
      playbackParameters = playbackParameters
    )

    // Reached only if the bridge load did not throw; a failure propagates with the state still
    // Loading.
    engineState = AudioEngine.EngineState.LoadSuccess

    // Analysis errors are published as an Error waveform state rather than thrown from loadTrack.
    analyze(trackUrid) { e ->
      waveformStateSubject.onNext(
        WaveformSamplingAudioEngine.State(WaveformSamplingAudioEngine.SampleStatus.Error, e)
      )
    }
  }

  override fun close() {
    // Closing twice throws instead of running the base close again.
    if (isClosed)
      throw IllegalStateException("${javaClass.simpleName} is already closed")
    super.close()
  }

  override val disposeBag = SafeCompositeDisposable()

  override val systemParametersDisposeBag = SafeCompositeDisposable()

  override val currentLoop = Time(0) mTo Time(-1)

  private suspend fun sendLoadTrackToJavascript(
    uri: String,
    playbackParameters: LoadTrackParameters
  ) = withContext(Dispatchers.Default) {
    val result = jsBridge.loadTrack(uri, playbackParameters).suspend()
    // On success the bridge's value is returned unchanged; only a failure continues below.
    val failResult = result.exceptionOrNull() ?: return@withContext result.getOrNull()

    withContext(coroutineContext) {
      // A message matching a JSON code of 404 with any spacing, e.g. "code" : 404, becomes the
      // Spotify not-found string. Other messages pass through, and a null message uses the generic
      // not-set string.
      val errorMessage = failResult.message?.let { message ->
        if (message.contains(Regex("\"code\"\\s*:\\s*404"))) TallelorKitComponent.component.getString(R.string.spotify_404_error_message)
        else failResult.message
      } ?: TallelorKitComponent.component.getString(R.string.audioEngine_errorNotSet)

      // The exception is thrown only while the coroutine is still active, so a cancelled load ends
      // without throwing.
      if (coroutineContext.isActive) throw AudioEngineException(errorMessage)
    }
  }

  override var tempLoopDisable: Boolean = false

  // endregion
}
