/*
 * Extends StreamingServiceBridge with Spotify login, player and auth-token calls. The
 * player-loaded BehaviorSubject replays its latest Boolean to each new subscriber.
 */
package app.tallelor.kit.web

import android.webkit.WebView

import io.reactivex.subjects.BehaviorSubject

interface SpotifyBridge : StreamingServiceBridge {

    fun readAuthTokenFromSharedPrefs()

    fun loadLoginWebView(loginWebView: WebView)

    fun loadPlayer()

    fun removeAuthTokenFromSharedPrefs()

    fun disconnectTallelorSpotifyPlayer()

    fun getPlayerLoaded(): BehaviorSubject<Boolean>
}
