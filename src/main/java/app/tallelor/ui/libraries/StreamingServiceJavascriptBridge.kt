/*
 * Forwards streaming-service catalog queries and player commands to JavaScript running in a hybrid
 * web application, which `WebInterface` loads with the subclass's `javascriptDelegate`. `connect`
 * subscribes to the evaluator observable through `ConnectObserver`, and `disconnect` drops that
 * subscription. Catalog methods switch to the main thread and hand a JS function name plus an
 * argument array to the fetch helpers. Player commands go through `coPlaybackCall`. Playback state
 * is published as flows that callers observe and the bridge or subclasses update. Tempo changes
 * are funnelled through `tempoProcessor`, which waits for each call to complete and then paces the
 * next one.
 */
package app.tallelor.ui.libraries

import android.content.SharedPreferences
import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.analytics.withCategory
import app.tallelor.kit.audioEngine.StreamingServiceSearchResultSet
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.RawPlaylistTracksResult
import app.tallelor.kit.model.StreamedPlaylistResult
import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.model.StreamingServiceTracksRawPayload
import app.tallelor.kit.model.interfaces.LoadTrackParameters
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.ParameterizedRecursiveCallOptimizer
import app.tallelor.kit.util.discard
import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.JavaScriptEvaluator
import app.tallelor.kit.web.StreamingServiceBridge
import app.tallelor.kit.web.WebInterface
import com.google.gson.KGson
import com.google.gson.gson
import dagger.BindsInstance
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

abstract class StreamingServiceJavascriptBridge constructor(
    private val appScope: AppScope,
    private val javaScriptEvaluatorRef: Observable<Optional<WeakReference<JavaScriptEvaluator>>>,
    protected val sharedPref: SharedPreferences,
    daggerKit: TallelorKitComponent2,
    override val analytics: Analytics
) : StreamingServiceBridge, CoroutineScope {
    /**
     * The scope runs on the main dispatcher under a `SupervisorJob`, so one failing child
     * coroutine does not cancel its siblings or the scope itself.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    /**
     * The lambda reads `javascriptDelegate` and `mainUrl` only when `WebInterface` invokes it, not
     * while this base class is being constructed.
     */
    internal val webInterface = WebInterface(daggerKit) {
        it.loadHybridApplication(javascriptDelegate, mainUrl)
    }

    /**
     * `connect` stores the subscription here and `disconnect` discards it.
     */
    private var jsEvaluatorDisposable: Disposable? by SafeDisposable()

    /**
     * Starts as BUFFERED. Subclasses write through this protected mutable flow, while outside
     * callers get only the read-only view below.
     */
    protected val bufferingStatusMutable = MutableStateFlow(StreamingServiceBridge.BufferStatus.BUFFERED)
    override val bufferingStatus: StateFlow<StreamingServiceBridge.BufferStatus> = bufferingStatusMutable.asStateFlow()
    override val playing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * `Time(-1)` marks an unknown value; `reset` and `stop` put `currentTime` back to it.
     */
    override val duration: MutableStateFlow<Time> = MutableStateFlow(Time(-1))
    override val currentTime: MutableStateFlow<Time> = MutableStateFlow(Time(-1))

    abstract val javascriptDelegate: Any

    /**
     * Turns null or whitespace-only input into an empty string, so `"   "` and `null` both reach
     * JavaScript as `""`. It is applied to `nextUrl` in `getPlaylistTracks` and `getPlaylists`,
     * while `getLibraryTracks` passes `nextUrl` through unchanged.
     */
    private fun checkNullOrBlank(string: String?): String {
        return if (string.isNullOrBlank()) {
            ""
        } else {
            string
        }
    }

    override val isReadyFlow: Flow<Boolean> get() = webInterface.isReadyFlow

    override suspend fun connect() {
        // Each `Optional<WeakReference<JavaScriptEvaluator>>` emitted by the injected observable
        // is handled by a `ConnectObserver` bound to this bridge.
        jsEvaluatorDisposable = javaScriptEvaluatorRef.subscribe(ConnectObserver(this))
    }

    override suspend fun disconnect() {
        jsEvaluatorDisposable.discard()
    }

    override fun reloadJavaScriptEvaluator() {
        // Reloads only when the interface still has an evaluator and its weak reference has not
        // been cleared; otherwise it does nothing.
        webInterface.getJavaScriptEvaluator()?.get()?.reload()
    }

    override fun reset() {
        currentTime.value = Time(-1)
    }

    /**
     * Like the other catalog queries, this runs on `Dispatchers.Main` and passes this bridge as
     * the scope for the JS call.
     */
    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun getAlbumSongs(
        albumId: String
    ): Result<Array<StreamedTrack>> = withContext(Dispatchers.Main) {
        webInterface.fetchStreamedTracks("api.getAlbumSongs", arrayOf(albumId), this@StreamingServiceJavascriptBridge)
    }

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun getArtistSongs(
        artistId: String
    ): Result<Array<StreamedTrack>> = withContext(Dispatchers.Main) {
        webInterface.fetchStreamedTracks("api.getArtistSongs", arrayOf(artistId), this@StreamingServiceJavascriptBridge)
    }

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun getLibraryTracks(
        nextUrl: String?,
        maxNumTracks: Int
    ): Result<StreamingServiceTracksRawPayload> = withContext(Dispatchers.Main) {
        // The fetch object is built first and then invoked through the trailing `()`.
        FetchTracksRawPayload(webInterface, "api.getLibraryTracks", arrayOf(nextUrl, maxNumTracks), this@StreamingServiceJavascriptBridge)()
    }

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun getManyTracks(
        trackIds: List<String>
    ): Result<Array<StreamedTrack>> = withContext(Dispatchers.Main) {
        webInterface.fetchStreamedTracks("api.getManyTracks", arrayOf(trackIds), this@StreamingServiceJavascriptBridge)
    }

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun getPlaylistTracks(
        playlistId: String,
        nextUrl: String?,
        maxNumTracks: Int
    ): Result<RawPlaylistTracksResult> = withContext(Dispatchers.Main) {
        FetchPlaylistTracks(webInterface, "api.getPlaylistTracks", arrayOf(playlistId, checkNullOrBlank(nextUrl), maxNumTracks), this@StreamingServiceJavascriptBridge)()
    }

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun getPlaylists(
        nextUrl: String?,
        maxNumPlaylists: Int
    ): Result<StreamedPlaylistResult> = withContext(Dispatchers.Main) {
        FetchStreamedPlaylist(webInterface, "api.getPlaylists", arrayOf(checkNullOrBlank(nextUrl), maxNumPlaylists), this@StreamingServiceJavascriptBridge)()
    }

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun getTrackData(
        songId: String
    ): Result<StreamedTrack> = withContext(Dispatchers.Main) {
        streamedTrackCall(webInterface, "api.getTrackData", arrayOf(songId), this@StreamingServiceJavascriptBridge)
    }

    /**
     * The URI goes in as-is and the playback parameters are serialized to JSON by the shared Gson
     * instance. The call has a timeout of 10_000, and its raw reply is parsed by
     * `loadTrackParser`. Unlike the catalog queries, it is not wrapped in
     * `withContext(Dispatchers.Main)`.
     */
    override suspend fun loadTrack(
        uri: String,
        playbackParameters: LoadTrackParameters
    ): JSCallResult<Time> =
        webInterface.buildCall<Time>("engine.loadTrack").params(
            uri,
            gson.gson.toJson(playbackParameters)
        ).timeout(10_000)
            .execute(this, ::loadTrackParser)

    override suspend fun logOut(): JSCallResult<Unit> {
        // The analytics event is recorded before the logout call is issued, so it is tracked
        // whatever the call returns.
        analytics.clear().withCategory(appScope).trackEvent("streaming_service_logout")
        return coPlaybackCall("engine.logout")
    }

    override suspend fun pause(): JSCallResult<Unit> = coPlaybackCall("engine.player.pause")

    override suspend fun play(): JSCallResult<Unit> = coPlaybackCall("engine.player.play")

    override suspend fun resetPlayer() = coPlaybackCall<Unit>("engine.resetPlayer")

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun search(
        query: String,
        type: String
    ): Result<StreamingServiceSearchResultSet> = withContext(Dispatchers.Main) {
        webInterface.fetchSearchResultSet("api.search", arrayOf(query, type), this@StreamingServiceJavascriptBridge)
    }

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun searchLibrary(
        query: String,
        offset: Int,
        maxNumTracks: Int
    ): Result<StreamingServiceTracksRawPayload> = withContext(Dispatchers.Main) {
        FetchTracksRawPayload(webInterface, "api.searchLibrary", arrayOf(query, offset, maxNumTracks), this@StreamingServiceJavascriptBridge)()
    }

    @Deprecated("Must be moved to Source Specific API", level = DeprecationLevel.WARNING)
    override suspend fun searchTop3(query: String): Result<StreamingServiceSearchResultSet> = withContext(Dispatchers.Main) {
        webInterface.fetchSearchResultSet("api.searchTop3SongsArtistsAlbums", arrayOf(query), this@StreamingServiceJavascriptBridge)
    }

    override suspend fun seekTo(position: Time) {
        // The position crosses to JavaScript as a millisecond value.
        coPlaybackCall<Unit>("engine.seekTo", args = *arrayOf(position.milliseconds))
    }

    override suspend fun startLooping(start: Time, end: Time) =
        coPlaybackCall<Unit>("engine.startLooping", args = *arrayOf(start.milliseconds, end.milliseconds))

    override suspend fun stop(): JSCallResult<Unit> {
        // `currentTime` is reset before the stop command is sent, so observers see the
        // unknown-time marker immediately.
        currentTime.value = Time(-1)
        return coPlaybackCall("engine.player.stop")
    }

    override suspend fun stopLooping() = coPlaybackCall<Unit>("engine.stopLooping")

    /**
     * Each run sends the new rate, suspends until the returned result reports completion, and then
     * sleeps out the rest of a 100_000 µs budget (1_000_000 / 10). For example, if the call took
     * 30_000 µs, the wait is 70_000 µs, which `.milliseconds` turns into 70 ms. If the call took
     * longer than the budget, the wait is negative and `delay` returns at once.
     */
    private val tempoProcessor = ParameterizedRecursiveCallOptimizer<Float>(this) {
            newRate: Float ->
        val timeStart = Time(System.nanoTime() / 1000)
        val frequency = 10.0
        val result = coPlaybackCall<Unit>("engine.setTempo", args = *arrayOf(newRate))
        // Wait until the player has applied the new tempo.
        suspendCoroutine<Unit> { continuation ->
            result.onComplete { continuation.resume(Unit) }
        }
        val timeEnd = Time(System.nanoTime() / 1000)
        val elapsed = Time(timeEnd.microseconds - timeStart.microseconds)
        // Don't call this any more quickly than 10x a second.
        val waitTime = Time((1_000_000 / frequency).toLong() - maxOf(0L, elapsed.microseconds)).milliseconds
        delay(waitTime.toLong())
    }

    override suspend fun changeTempo(newPlaybackRate: Float) {
        // The rate is handed to `tempoProcessor`, which runs the block above with it.
        tempoProcessor.requestExecution(newPlaybackRate)
    }

    /**
     * `ErrorReport` runs in the bridge's own context, on the main dispatcher under the supervisor
     * job.
     */
    internal suspend fun reportError(error: String) {
        withContext(coroutineContext) {
            ErrorReport(error).run()
        }
    }

    /**
     * This is a reified convenience wrapper. It packs the varargs into an array and delegates on
     * the main thread to the `coPlaybackCall` overload that takes a function name, an argument
     * array and an optional parser. Callers pass `args` by name with a spread because
     * `resultParser` precedes it.
     */
    internal suspend inline fun <reified T : Any> coPlaybackCall(
        function: String,
        noinline resultParser: ((String) -> T)? = null,
        vararg args: Any?
    ): JSCallResult<T> = withContext(Dispatchers.Main) {
        coPlaybackCall<T>(function, arrayOf(*args), resultParser)
    }

    interface Builder<T : Builder<T>> {
        @BindsInstance
        fun analytics(analytics: Analytics): T

        @BindsInstance
        fun daggerKit(daggerKit: TallelorKitComponent2): T

        @BindsInstance
        fun javaScriptEvaluatorRef(
            javaScriptEvaluatorRef: Observable<Optional<WeakReference<JavaScriptEvaluator>>>,
        ): T

        @BindsInstance
        fun sharedPref(sharedPref: SharedPreferences): T
    }

    companion object {
        /**
         * One Gson instance is shared by all bridge instances and is used to serialize `loadTrack`
         * parameters.
         */
        private val gson: KGson = gson()
    }
}
