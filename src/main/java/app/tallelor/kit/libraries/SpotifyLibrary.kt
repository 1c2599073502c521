/*
 * Connects a Spotify-backed streaming library. connect marks it CONNECTING, then a coroutine
 * watches the API's authentication flow, connects the JS bridge and requests authentication,
 * ending either CONNECTED and persisted or disconnected for lost credentials. Later authentication
 * flips go through handleAuthenticationChange.
 */
package app.tallelor.kit.libraries

import android.content.SharedPreferences

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.R
import app.tallelor.kit.analytics.withCategory
import app.tallelor.kit.libraries.Library.ConnectResult
import app.tallelor.kit.libraries.Library.DisconnectReason
import app.tallelor.kit.libraries.Library.State
import app.tallelor.kit.libraries.spotify.SpotifyAPI
import app.tallelor.kit.libraries.spotify.models.SpotifyAuthToken
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.kit.web.StreamingServiceBridge

import com.google.gson.EmptyJSONResultException

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SpotifyLibrary(
    val spotifyAPI: SpotifyAPI,
    jsBridge: StreamingServiceBridge,
    sharedPreferences: SharedPreferences,
    networkStateProvider: NetworkStateProvider,
    daggerKit: TallelorKitComponent2
    ) : StreamingServiceLibrary<StreamingServiceBridge, SpotifyAuthToken>(
        jsBridge,
        sharedPreferences,
        networkStateProvider
    ) {

    /**
     * Resolved lazily, so the string lookup runs once, on first access.
     */
    override val localizedName by lazy { TallelorKitComponent.component.getString(R.string.spotify_title) }

    override val primaryScope = AppScope.SPOTIFY
    override val scopes = listOf(primaryScope)
    override val noResultMessageId = R.string.spotify_library_no_results
    private var projectManagerDisposable = SafeCompositeDisposable()

    private var previousProject: Project? = null

    override val getManyLimit = 50


    private val lifecycleDisposables = mutableJobCollectionOf()

    init {
        daggerKit.inject(this)
    }

    /**
     * Returns success at once; the real outcome arrives later through statusSubject.
     */
    override fun connect(): ConnectResult {
        statusSubject.value = State.CONNECTING
        launch {
            // distinctUntilChanged passes only real flips of the flag, so a repeated true or false
            // triggers no extra connect or disconnect.
            lifecycleDisposables += spotifyAPI.authenticationChange.distinctUntilChanged()
                .onEach { handleAuthenticationChange(it) }.launchIn(this)

            jsBridge.connect()
            val result = spotifyAPI.requestAuthentication(true)
            // A null result means no authentication was obtained, treated as lost credentials.
            if (result != null) {

                statusSubject.value = State.CONNECTED

                persistState(
                    State.CONNECTED
                )
            } else {
                disconnect(DisconnectReason.LOST_CREDENTIALS)
            }

        }
        return ConnectResult.success()
    }

    /**
     * Acts only when status and flag disagree: gaining authentication while DISCONNECTED or
     * DISCONNECTING reconnects, losing it while CONNECTED or CONNECTING disconnects; other
     * combinations are ignored.
     */
    internal suspend fun handleAuthenticationChange(isAuthenticated: Boolean) {
        if (isAuthenticated) {
            if (status.value in listOf(State.DISCONNECTED, State.DISCONNECTING)) {
                connect()
            }
        } else {
            if (status.value in listOf(State.CONNECTED, State.CONNECTING)) {
                disconnect(DisconnectReason.LOST_CREDENTIALS)
            }
        }
    }

    @Deprecated("This should not exist. Use Library::disconnect() instead")
    override fun logOut() {
        // Runs in order in one coroutine: deauthenticate, track the logout, unload any streamed
        // project, then disconnect as user initiated.
        launch {
            spotifyAPI.deauthenticate()
            analytics.clear()
                .withCategory(AppScope.SPOTIFY).trackEvent("streaming_service_logout")

            unloadProjectIfStreamed(false)

            disconnect(DisconnectReason.USER_INITIATED)
        }
    }

    override fun deserializeToken(tokenString: String): SpotifyAuthToken
    {
        // Gson yields null for empty input, which becomes EmptyJSONResultException instead of a
        // null token.
        return gson.gson.fromJson(tokenString, SpotifyAuthToken::class.java) ?: throw EmptyJSONResultException()
    }

    /**
     * Milliseconds times 1000 match the microsecond expiry: at 5,000 ms, an expiry of 5,000,001 is
     * valid and 5,000,000 is not.
     */
    override fun isTokenValid(token: SpotifyAuthToken): Boolean
    {
        // A non-positive expiry always counts as invalid; expiryTime is in microseconds.
        return ((token.expiryTime.microseconds > 0) && token.expiryTime.microseconds > System.currentTimeMillis() * 1000L)
    }

}
