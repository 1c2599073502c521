/*
 * Suspends to exchange a code string for a Token of the implementer's type.
 */
package app.tallelor.kit.util

interface ExchangeCodeForTokenService<Token> {
    suspend fun exchange(code: String): Token
}
