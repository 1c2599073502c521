/*
 * Obtains signed tokens from the account service and keeps the account's token in three places at
 * once: the account settings, authenticationFlow and isAuthenticatedFlow. store is the only method
 * that writes them, and it always changes all three together. Every request goes through
 * requestToken, which looks up the service base URL first and only then posts. Purchase
 * (anonymous) tokens use the same request path but never reach store.
 */
package app.tallelor.sso

import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.model.settings.AccountSettings
import app.tallelor.kit.network.HttpClient
import app.tallelor.kit.network.HttpResponseCode
import app.tallelor.kit.network.HttpResponseError
import app.tallelor.kit.network.TallelorAPI
import app.tallelor.kit.network.post
import app.tallelor.kit.network.toResult
import app.tallelor.kit.sso.AuthenticationProvider
import app.tallelor.kit.sso.SSOProvider
import app.tallelor.kit.util.JWT
import app.tallelor.kit.util.JWTUtil

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.HttpHeaders

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Sends the token as a bearer authorization.
 */
fun HttpRequestBuilder.authorize(jwt: JWT) {
    header(HttpHeaders.Authorization, "Bearer ${jwt.original}")
}

/**
 * Signs in to the maker's account service and keeps the account token in the account settings.
 * Tokens of purchases (anonymous) are handed out but not stored. The provider sign-in itself is a
 * plain stand-in: the maker's service is asked directly, with no Google, Apple or Microsoft page.
 */
class TallelorSSO(
    private val translator: TranslatorInterface,
    private val account: AccountSettings,
) : AuthenticationProvider {

    /**
     * Each instance builds its own client and uses it for every token request.
     */
    private val http = HttpClient()

    /**
     * Starts from the token saved in the account settings, so a sign-in lasts across restarts. A
     * saved value that JWTUtil cannot decode starts the flow as null.
     */
    private val _authenticationFlow = MutableStateFlow(JWTUtil.decode(account.token))
    override val authenticationFlow: StateFlow<JWT?> = _authenticationFlow.asStateFlow()

    /**
     * Derived once here. After construction, only store keeps this flag in step with the token
     * flow.
     */
    private val _isAuthenticatedFlow = MutableStateFlow(_authenticationFlow.value != null)
    override val isAuthenticatedFlow: StateFlow<Boolean> = _isAuthenticatedFlow.asStateFlow()

    /**
     * Both getters read the flows' current values without suspending.
     */
    override val authentication: JWT? get() = authenticationFlow.value
    override val isAuthenticated: Boolean get() = isAuthenticatedFlow.value

    /**
     * The settings are written before the flows. The token flow is updated before the boolean, so
     * a collector of isAuthenticatedFlow that sees true can already read the new token.
     */
    private fun store(jwt: JWT?) {
        account.token = jwt?.original
        _authenticationFlow.value = jwt
        _isAuthenticatedFlow.value = jwt != null
    }

    /**
     * Looks up "service-demix" in the endpoint map, then posts to base/path with block adding the
     * parameters or headers. The response body is decoded as a token. A failed lookup returns
     * early with that failure. A body that does not decode becomes a failure with "Invalid token".
     */
    private suspend fun requestToken(path: String, block: HttpRequestBuilder.() -> Unit): Result<JWT> {
        val base = TallelorAPI.fetchEndpoints().mapCatching {
            // A missing entry or a null url throws inside mapCatching, so it becomes a failed
            // Result rather than an exception.
            it["service-demix"]?.url ?: throw Exception("Invalid base url: 'service-demix'")
        }.getOrElse { return Result.failure(it) }
        return http.post<String>("$base/$path", block = block).toResult().mapCatching {
            JWTUtil.decode(it) ?: throw Exception("Invalid token")
        }
    }

    /**
     * The provider name is sent lowercased; for example, a provider named FooBar is sent as
     * foobar. Only a successful sign-in is stored.
     */
    override suspend fun authenticate(provider: SSOProvider): Result<JWT> =
        requestToken("auth/sso") { parameter("provider", provider.name.lowercase()) }.onSuccess(::store)

    /**
     * A null purchase token succeeds with null and sends no request. The returned token is never
     * stored, so the account state is untouched.
     */
    override suspend fun authenticateAnonymous(token: String?): Result<JWT?> {
        token ?: return Result.success(null)
        return requestToken("auth/anonymous") { parameter("purchase_id", token) }
    }

    /**
     * With no token, the result is success(null). An unexpired token is returned as is, without a
     * request. Only an expired token is sent, as the bearer, to refresh. The final map widens
     * Result<JWT> to Result<JWT?>.
     */
    override suspend fun refreshAuthentication(): Result<JWT?> {
        val jwt = authentication ?: return Result.success(null)
        if (!jwt.isExpired) return Result.success(jwt)
        return requestToken("auth/refresh") { authorize(jwt) }
            .onSuccess(::store)
            // Only a token the service refused is forgotten; an unreachable service keeps it for a later retry.
            .onFailure { if ((it as? HttpResponseError)?.code == HttpResponseCode.BadRequest) store(null) }
            .map { it }
    }

    /**
     * A string that does not decode fails at once, without a network call.
     */
    override suspend fun refreshAnonymous(token: String): Result<JWT?> =
        JWTUtil.decode(token)?.let { refreshAnonymous(it) } ?: Result.failure(Exception("Invalid token"))

    /**
     * Same expiry rule as refreshAuthentication, but the result is only returned, never stored.
     */
    override suspend fun refreshAnonymous(token: JWT): Result<JWT?> {
        if (!token.isExpired) return Result.success(token)
        return requestToken("auth/refresh") { authorize(token) }.map { it }
    }

    /**
     * Signs out locally only: the settings and both flows are cleared, and no request is sent.
     */
    override suspend fun unauthenticate() {
        store(null)
    }
}
