/*
 * Sign-in contract. It covers SSO and anonymous token sign-in, refreshing and sign-out, and
 * exposes the current JWT both as state flows and as plain properties.
 */
package app.tallelor.kit.sso

import app.tallelor.kit.util.JWT
import kotlinx.coroutines.flow.StateFlow

interface AuthenticationProvider {
    val authenticationFlow: StateFlow<JWT?>
    val isAuthenticatedFlow: StateFlow<Boolean>
    val authentication: JWT?
    val isAuthenticated: Boolean

    suspend fun authenticate(provider: SSOProvider): Result<JWT>

    suspend fun authenticateAnonymous(token: String?): Result<JWT?>

    suspend fun refreshAuthentication(): Result<JWT?>

    suspend fun refreshAnonymous(token: String): Result<JWT?>
    /**
     * Overload of the refresh that takes an already parsed JWT instead of raw token text.
     */
    suspend fun refreshAnonymous(token: JWT): Result<JWT?>

    suspend fun unauthenticate()
}
