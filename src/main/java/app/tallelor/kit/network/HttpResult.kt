package app.tallelor.kit.network

/**
 * Sealed, so a when over its implementations needs no else branch.
 */
sealed interface HttpResult<T>
