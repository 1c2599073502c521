/*
 * Exposes callbacks, through the @JavascriptInterface methods of an anonymous object, that a
 * WebView page calls to report Spotify playback and to request authentication, tempo and track
 * reloads. Play state and time go into the bridge's playing and currentTime flows through tryEmit.
 * Song changes and reloads run as coroutines launched on the bridge.
 */
package app.tallelor.ui.libraries

import android.util.Log
import android.webkit.JavascriptInterface
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.spotify.SpotifyAPI
import app.tallelor.kit.util.ALog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.math.roundToLong

fun SpotifyJavascriptDelegate(
    spotifyApi: SpotifyAPI,
    bridge: SpotifyJavascriptBridge,
) = object {

    @JavascriptInterface
    fun requestAuthentication(): String = runBlocking { bridge.requestAuthenticationSuspend(spotifyApi) }

    @JavascriptInterface
    fun isPlayingCallback(isPlaying: String) {
        // Only "true", ignoring case, yields true; any other text emits false.
        bridge.playing.tryEmit(isPlaying.toBoolean())
    }

    @JavascriptInterface
    fun updateCurrentTime(updatedTime: String) {
        bridge.currentTime.tryEmit(Time((updatedTime.toDouble() * 1000).roundToLong()))
    }

    @JavascriptInterface
    fun handleAuthenticationError() {
        ALog.println(
            Log.DEBUG,
            SpotifyJavascriptBridge::class.java.canonicalName ?: SpotifyJavascriptBridge::class.java.simpleName,
            "Spotify authentication error"
        )
    }

    @JavascriptInterface
    fun getTempo(): Long = bridge.tempo

    @JavascriptInterface
    fun songChangedFromElsewhere() {
        // This runs on the Main dispatcher, not the thread that made the JavaScript call.
        bridge.launch(Dispatchers.Main) {
            bridge.songChangedFromElsewhereSuspend()
        }
    }

    @JavascriptInterface
    fun reloadTrack(uri: String): Job = bridge.launch {
        bridge.reloadTrackSuspend()
    }

}
