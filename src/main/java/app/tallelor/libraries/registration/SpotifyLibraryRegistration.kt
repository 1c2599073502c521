/*
 * Registers the Spotify streaming library. Construction creates a single Spotify API object from
 * shared preferences and hands that same object to both the generated JavaScript bridge component
 * and the library. The login manager later takes the library's API object and its connect method.
 */
package app.tallelor.libraries.registration

import android.content.SharedPreferences
import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.libraries.spotify.SpotifyAPI_Factory
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.web.StreamingServiceBridge
import app.tallelor.ui.WebManager
import app.tallelor.ui.libraries.DaggerSpotifyJavascriptBridge_Component

class SpotifyLibraryRegistration(
    webManager: WebManager,
    networkStateProvider: NetworkStateProvider,
    sharedPref: SharedPreferences,
    private val analytics: Analytics,
    daggerKit: TallelorKitComponent2,
) : BaseStreamingLibraryRegistration<StreamingServiceBridge>() {

    override val library: SpotifyLibrary

    init {
        // The non-null assertion makes construction throw NullPointerException if the factory
        // returns null.
        val spotifyAPI = SpotifyAPI_Factory.newInstance(sharedPref)!!

        // The key and URL are custom getters without backing fields, so they return their values
        // here even though they are declared below this init block.
        val bridge = DaggerSpotifyJavascriptBridge_Component.builder()
            .analytics(analytics)
            .sharedPref(sharedPref)
            .daggerKit(daggerKit)
            .spotifyApi(spotifyAPI)
            .javaScriptEvaluatorRef(webManager.requestJavascriptEvaluator(executionContextKey, mainUrl))
            .build().create()

        library = SpotifyLibrary(
            spotifyAPI = spotifyAPI,
            jsBridge = bridge,
            sharedPreferences = sharedPref,
            networkStateProvider = networkStateProvider,
            daggerKit = daggerKit,
        )
    }

    override val executionContextKey: String
        get() = AppScope.SPOTIFY.toString()
    override val mainUrl: String
        get() = ""

    /**
     * Connect is passed as a reference bound to this registration's library, so the reload
     * callback always targets that same instance.
     */
    override fun createLoginManager(onCompleted: (success: Boolean) -> Unit): SpotifyLoginManager =
        SpotifyLoginManager(analytics, library.spotifyAPI, onCompleted, onReload = library::connect)
}
