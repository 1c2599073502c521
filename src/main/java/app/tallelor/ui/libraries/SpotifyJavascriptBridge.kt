/*
 * Connects a web page's JavaScript player to the app for the Spotify scope, building on
 * StreamingServiceJavascriptBridge. Three page-callable entry points hand off to top-level
 * functions for authentication, reloading the project and reacting to a song change elsewhere.
 * loadTrack adds a per-URI repeat cap in front of the base class load, and getDeviceID asks the
 * page's player for its device ID. The nested Dagger component builds instances and supplies the
 * SpotifyAPI.
 */
package app.tallelor.ui.libraries

import android.content.SharedPreferences
import android.webkit.JavascriptInterface

import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.spotify.SpotifyAPI
import app.tallelor.kit.model.interfaces.LoadTrackParameters
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.web.JSCallResult
import app.tallelor.kit.web.JavaScriptEvaluator
import app.tallelor.kit.web.StreamingServiceBridge
import app.tallelor.kit.web.WebInterfaceRequestFailedException
import app.tallelor.kit.web.execute
import app.tallelor.ui.WebManagerProvider

import dagger.BindsInstance

import io.reactivex.Observable

import java.lang.ref.WeakReference
import java.util.Optional

import javax.inject.Inject

import kotlin.Result

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.coroutines.CoroutineContext

class SpotifyJavascriptBridge @Inject constructor(
    javaScriptEvaluatorRef: Observable<Optional<WeakReference<JavaScriptEvaluator>>>,
    spotifyApi: SpotifyAPI,
    sharedPref: SharedPreferences,
    daggerKit: TallelorKitComponent2,
    analytics: Analytics
) : StreamingServiceJavascriptBridge(AppScope.SPOTIFY, javaScriptEvaluatorRef, sharedPref, daggerKit, analytics),
    StreamingServiceBridge, CoroutineScope {

    override val javascriptDelegate: Any = object {
        @JavascriptInterface
        fun requestAuthentication(): String? = runBlocking {
            app.tallelor.ui.libraries.requestAuthentication(spotifyApi)
        }

        @JavascriptInterface
        fun reloadTrack() {
            launch { app.tallelor.ui.libraries.reloadTrack() }
        }

        @JavascriptInterface
        fun songChangedFromElsewhere() {
            launch { app.tallelor.ui.libraries.songChangedFromElsewhere() }
        }
    }

    override val playing = MutableStateFlow(false)
    override val duration = MutableStateFlow(Time(-1L))

    override var loopingEnabled: Boolean = false
    override var tempo = 1000L

    override val mainUrl by lazy { SpotifyMainUrl() }

    /**
     * Launches from this class run on the main dispatcher, and each access builds a fresh
     * SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    /**
     * Together with the count below, this tracks how many times in a row loadTrack was asked for
     * the same URI.
     */
    private var currentTrackLoading: String? = null
    private var trackLoadCount = 0

    override suspend fun loadTrack(
        uri: String,
        playbackParameters: LoadTrackParameters
    ): JSCallResult<Time> {
        // Give up after repeated attempts to load the same track
        trackLoadCount = if (currentTrackLoading == uri) trackLoadCount + 1 else 0
        currentTrackLoading = uri

        // Trace: the first request for a URI gives a count of 0, and each repeat adds one. Calls
        // with counts 0 to 3 reach the base class, so the fifth call in a row fails. A different
        // URI resets the count to 0.
        return if (trackLoadCount > 3) {
            // Clearing it lets a later request for this URI start again at 0.
            currentTrackLoading = null
            JSCallResult.failure<Time>("Failed to load track after 3 attempts")
        } else {
            super.loadTrack(uri, playbackParameters)
        }
    }

    suspend fun getDeviceID(): String? {
        val webInterface = webInterface
        val result = withContext(Dispatchers.Main) {
            val deferred = CompletableDeferred<Result<String>>()
            // Callbacks complete a deferred that the coroutine awaits. A failure becomes
            // WebInterfaceRequestFailedException, which getOrNull below turns into null.
            webInterface.buildCall<String>("engine.player.deviceId").params()
                .execute<String>(this@SpotifyJavascriptBridge)
                .onComplete { deferred.complete(Result.success(it)) }
                .onFailure { deferred.complete(Result.failure(WebInterfaceRequestFailedException(it))) }
            deferred.await()
        }

        return result.getOrNull()
    }

    @dagger.Component(
        modules = [
            WebManagerProvider::class
        ]
    )
    /**
     * Dagger component that creates the bridge. Its Builder extends the base class builder and
     * also binds a SpotifyAPI instance.
     */
    interface Component {

        fun create(): SpotifyJavascriptBridge

        @dagger.Component.Builder
        interface Builder : StreamingServiceJavascriptBridge.Builder<Builder> {
            fun build(): Component

            @BindsInstance
            fun spotifyApi(spotifyApi: SpotifyAPI): Builder
        }
    }
}
