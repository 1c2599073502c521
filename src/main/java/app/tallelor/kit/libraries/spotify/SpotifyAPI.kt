/*
 * Talks to the Spotify Web API for a signed-in user: it exchanges a PKCE authorization code for a
 * token, refreshes it, keeps it in SharedPreferences and sends authenticated track and playback
 * requests. The current token lives in the `authentication` deferred, which callers await, and
 * `authMutex` guards each swap of that deferred. Each endpoint call goes through `authenticated`,
 * which switches to this object's IO context, gets a token that is fresh or newly refreshed from
 * `requestAuthentication`, and passes its access token to the request. Any save or removal of the
 * token emits true or false on `authenticationChange`.
 */
package app.tallelor.kit.libraries.spotify

import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import androidx.core.content.edit
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.spotify.models.SpotifyAuthToken
import app.tallelor.kit.libraries.spotify.models.SpotifyTrack
import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.network.HttpClient
import app.tallelor.kit.network.HttpResponseError
import app.tallelor.kit.network.HttpResultFailure
import app.tallelor.kit.network.HttpResultSuccess
import app.tallelor.kit.network.get
import app.tallelor.kit.network.getOrThrow
import app.tallelor.kit.network.post
import app.tallelor.kit.network.put
import app.tallelor.kit.network.transform
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.Hasher
import com.google.gson.JsonArray
import com.google.gson.JsonObjectBuilder
import com.google.gson.gson
import dagger.BindsInstance
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import java.security.SecureRandom
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Acts as its own CoroutineScope, so the change events launched in saveAuthentication and the work
 * wrapped by withSelf run on this object's IO context rather than the caller's.
 */
class SpotifyAPI @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : HttpClient(), CoroutineScope {
    interface DebugSettings {
        suspend fun invalidateAccessToken(timeToExpiration: Time)
        suspend fun corruptAccessToken()
    }

    @dagger.Component
    interface Component {
        @dagger.Component.Builder
        interface Builder {
            fun build(): Component

            @BindsInstance
            fun sharedPref(sharedPref: SharedPreferences): Builder
        }
        fun create(): SpotifyAPI
    }

    val DEBUG: DebugSettings = object: DebugSettings {
        override suspend fun corruptAccessToken() {}

        override suspend fun invalidateAccessToken(timeToExpiration: Time) {}

        private fun updateToken(block: (SpotifyAuthToken) -> Unit) {}
    }

    /**
     * SupervisorJob keeps one failed child, such as an emission, from cancelling the other
     * coroutines in this scope.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /**
     * Held while `authentication` is replaced, so a refresh, a code exchange and a sign-out never
     * swap the deferred at the same time.
     */
    private val authMutex = Mutex()

    private val gson = gson()

    /**
     * 32 random bytes encode to 43 URL-safe characters with no padding; lazy keeps one verifier
     * for this instance, so the challenge sent earlier and the verifier sent in
     * authenticateWithCode match.
     */
    val verificationCode by lazy {
        val random = SecureRandom()
        val bytes = ByteArray(32)
        random.nextBytes(bytes)
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /**
     * Derived from the verifier string, so reading it also fixes the verifier for the rest of this
     * instance's life.
     */
    val codeChallenge by lazy {
        Base64.encodeToString(Hasher.sha256(verificationCode), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /**
     * No replay or buffer: an emission made with no collector is dropped, so late subscribers see
     * only later changes.
     */
    private val _authenticationChange = MutableSharedFlow<Boolean>()

    val authenticationChange: SharedFlow<Boolean> get() = _authenticationChange.asSharedFlow()

    /**
     * Starts already completed with the stored token, so the first awaits return at once; loading
     * reads preferences while the object is being built.
     */
    private var authentication: CompletableDeferred<SpotifyAuthToken?> = CompletableDeferred(loadAuthentication())

    private fun loadAuthentication(): SpotifyAuthToken? {
        val jsonString = sharedPreferences.getString(PREF_KEY_AUTH_TOKEN, null)
        val token = jsonString?.let {
            gson.gson.fromJson(it, SpotifyAuthToken::class.java)
        }
        // A stored token without an expiry time is treated as expiring now
        if (token?.expiryTime == null) {
            // Times here are in microseconds, so milliseconds are multiplied by 1000.
            token?.expiryTime = Time(System.currentTimeMillis() * 1000L)
        }
        return token

    }

    /**
     * The change event is launched on its own coroutine, so collectors may see it before or after
     * the preference edit is applied.
     */
    private fun saveAuthentication(token: SpotifyAuthToken?) {
        sharedPreferences.edit {
            if (token == null) {
                launch {
                    _authenticationChange.emit(false)
                }
                remove(PREF_KEY_AUTH_TOKEN)
            } else {
                launch {
                    _authenticationChange.emit(true)
                }
                putString(PREF_KEY_AUTH_TOKEN, gson.gson.toJson(token))
            }
        }
    }

    suspend fun hasAuthenticated(): Boolean = authentication.await() != null

    // True when there is no token or the stored token has already expired
    suspend fun authenticationValid(): Boolean = !(authentication.await()?.let {
        // Both sides are microseconds: an expiry one second ahead is 1,000,000 larger than now.
        it.expiryTime > Time(System.currentTimeMillis() * 1000L)
    } ?: false)

    /**
     * Returns null when no token is stored. A token is refreshed when it expires within the
     * buffer; with 5 minutes left, expiry minus 10 minutes is already past, so it refreshes, and
     * with 15 minutes left the current token is returned. A failed refresh yields null, which is
     * saved, so the stored token is removed and false is emitted.
     */
    suspend fun requestAuthentication(forceRefresh: Boolean = false): SpotifyAuthToken? {
        return authMutex.withLock {
            val currentAuth = authentication.await() ?: return@withLock null

            if (forceRefresh || currentAuth.expiryTime -
                    TOKEN_EXPIRATION_BUFFER <= Time(System.currentTimeMillis() * 1000L)) {
                val oldDeferred = authentication
                // While the refresh runs, hasAuthenticated and authenticationValid wait on this
                // pending deferred instead of reading the old token.
                authentication = CompletableDeferred()
                val newCurrentAuth = refreshAuthentication(currentAuth.refreshToken)
                saveAuthentication(newCurrentAuth)
                authentication.complete(newCurrentAuth)

                if (!oldDeferred.isCompleted) {
                    oldDeferred.complete(newCurrentAuth)
                }

                return@withLock newCurrentAuth
            } else {
                return@withLock currentAuth
            }
        }
    }

    /**
     * The lock only covers installing a pending deferred; the network exchange runs outside it,
     * and requestAuthentication callers then wait on the await inside the lock until the exchange
     * completes it.
     */
    suspend fun authenticateWithCode(code: String) : SpotifyAuthToken {
        return withContext(coroutineContext) {
            authMutex.withLock {
                if (!authentication.isCompleted) {
                    // Cancelling an unfinished deferred makes its awaiters fail with a
                    // CancellationException instead of waiting forever.
                    authentication.cancel()
                }
                authentication = CompletableDeferred()
            }
            val result = post<SpotifyAuthToken>(
                    endpoint(R.string.spotify_api_token_exchange)) {
                contentType(ContentType.Application.FormUrlEncoded)
                body = HttpClient.encodeFormData(
                    "grant_type" to "authorization_code",
                    "code" to code,
                    "redirect_uri" to endpoint(R.string.spotify_api_tallelor_redirect),
                    "client_id" to "YOUR_SPOTIFY_CLIENT_ID",
                    "code_verifier" to verificationCode
                )
            }
            if (result is HttpResultFailure<*>) {
                // Awaiting callers get the stored token back, as it was before the exchange.
                authentication.complete(loadAuthentication())
                if (!isActive) throw CancellationException("Request was cancelled")
                throw HttpResponseError(result.code, result.error)
            }
            val success = result as HttpResultSuccess<SpotifyAuthToken>
            if (!isActive) throw CancellationException("Request was cancelled")

            val token = SpotifyAuthToken.processNewAuthToken(success)
            authentication.complete(token)
            saveAuthentication(token)
            return@withContext token
        }
    }

    /**
     * Waiters on a pending deferred are cancelled; the deferred is then replaced with a completed
     * null, so hasAuthenticated reports false at once and the stored token is removed.
     */
    suspend fun deauthenticate() {
        authMutex.withLock {
            if (authentication.isActive) {
                authentication.cancel()
            }
            authentication = CompletableDeferred(null)
            saveAuthentication(null)
        }
    }

    /**
     * Runs without the lock; requestAuthentication calls it while holding the lock. A failure is
     * logged and returned as null rather than thrown.
     */
    suspend fun refreshAuthentication(refreshToken: String): SpotifyAuthToken? {
        return withContext(coroutineContext) {
            val result = post<SpotifyAuthToken>(endpoint(R.string.spotify_api_token_exchange)) {
                contentType(ContentType.Application.FormUrlEncoded)
                body = HttpClient.encodeFormData(
                    "grant_type" to "refresh_token",
                    "refresh_token" to refreshToken,
                    "client_id" to "YOUR_SPOTIFY_CLIENT_ID",
                )
            }
            if (result is HttpResultFailure<*>) {
                // The log tag is taken from this function's reference class
                val tag = this@SpotifyAPI::refreshAuthentication
                ALog.println(
                    Log.ERROR,
                    tag.javaClass.canonicalName ?: tag.javaClass.simpleName,
                    "Refresh Failed ${result.code}: ${result.error}"
                )
                return@withContext null
            }
            SpotifyAuthToken.processNewAuthToken(result as HttpResultSuccess<SpotifyAuthToken>)
        }
    }

    private inline fun HttpRequestBuilder.appendAuthorizationHeader(accessToken: String) {
        header(HttpHeaders.Authorization, "Bearer $accessToken")
    }

    /**
     * The market value tells the service to use the market of the account behind the access token.
     */
    private inline fun HttpRequestBuilder.appendMarketParameter() {
        parameter("market", "from_token")
    }

    /**
     * The track endpoint resource is a format template whose single placeholder takes the decoded
     * id; getOrThrow turns a failed request into an exception, and duration_ms is passed on as a
     * string.
     */
    suspend fun getTrackData(trackId: URID): StreamedTrack = authenticated { accessToken ->
        if (accessToken == null) throw RuntimeException("No authorization")
        val endpoint = endpoint(R.string.spotify_api_track_data)
        val id = Track.decodeIdentifier(trackId.identifier)
        val url = String.format(endpoint, id)
        get<SpotifyTrack>(url) {
            appendMarketParameter()
            appendAuthorizationHeader(accessToken)
        }.transform { result ->
            result.run {
                StreamedTrack(
                    name,
                    artists.joinToString(", ") { it.name },
                    album.name,
                    uri,
                    duration_ms.toString(),
                    external_urls.spotify,
                    album.images
                )
            }
        }.getOrThrow()
    }

    /**
     * The body is {"uris":[id],"position_ms":n}; position is microseconds divided by 1000 and
     * rounded, so 1,234,567 µs becomes 1235 ms. device_id is sent only when given.
     */
    suspend fun loadTrack(trackId: URID, position: Time, deviceId: String?) {
        authenticated { accessToken ->
            if (accessToken == null) throw RuntimeException("No authorization")
            val id = Track.decodeIdentifier(trackId.identifier)
            put<HttpResponse>(endpoint(R.string.spotify_api_load_track)) {
                appendAuthorizationHeader(accessToken)
                if (deviceId != null) {
                    parameter("device_id", deviceId)
                }
                val builder = JsonObjectBuilder()
                builder.jsonObject.add("uris", JsonArray().apply { add(id) })
                builder.jsonObject.addProperty("position_ms", (position.microseconds / 1000.0).roundToInt())
                body = gson.gson.toJson(builder.jsonObject)
            }
                .transform { }
                .getOrThrow()
        }
    }

    /**
     * Sends a single device id with play set to false; a failed request is thrown by getOrThrow.
     */
    suspend fun transferPlaybackToDevice(deviceId: String) {
        authenticated { accessToken ->
            if (accessToken == null) throw RuntimeException("No authorization")
            put<HttpResponse>(endpoint(R.string.spotify_api_transfer_playback)) {
                appendAuthorizationHeader(accessToken)
                val builder = JsonObjectBuilder()
                builder.jsonObject.addProperty("play", false)
                builder.jsonObject.add("device_ids", JsonArray().apply { add(deviceId) })
                body = gson.gson.toJson(builder.jsonObject)
            }.transform { }.getOrThrow()
        }
    }

    companion object {
        /**
         * 10 × 60,000,000 µs is 600 seconds, so tokens count as stale 10 minutes before their
         * expiry.
         */
        private val TOKEN_EXPIRATION_BUFFER = Time(10 * 60_000_000L)

        /**
         * Lazy because TallelorKitComponent.component must exist before the first read.
         */
        private val PREF_KEY_AUTH_TOKEN by lazy {
            TallelorKitComponent.component.getString(R.string.shared_pref_spotify_auth_token)
        }

        /**
         * Resolves a string resource, so TallelorKitComponent.component must be set before any
         * request is built.
         */
        fun endpoint(id: Int): String = TallelorKitComponent.component.getString(id)

        /**
         * Inside this extension, coroutineContext resolves to the SpotifyAPI property, so the
         * block runs on the API's supervisor and IO dispatcher.
         */
        private suspend inline fun <T> SpotifyAPI.withSelf(noinline block: suspend CoroutineScope.() -> T): T =
            withContext(coroutineContext, block)

        /**
         * The token is null when nobody has signed in or a refresh failed; each endpoint then
         * throws "No authorization" before sending anything.
         */
        private suspend inline fun <T> SpotifyAPI.authenticated(
            noinline block: suspend CoroutineScope.(accessToken: String?) -> T
        ): T = withSelf {
            block(requestAuthentication()?.accessToken)
        }
    }
}
