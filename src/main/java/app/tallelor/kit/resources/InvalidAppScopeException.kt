/*
 * Defines an unchecked exception whose message and cause are both optional.
 */
package app.tallelor.kit.resources

class InvalidAppScopeException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
