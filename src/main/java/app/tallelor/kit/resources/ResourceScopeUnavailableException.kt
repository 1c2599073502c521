/*
 * An unchecked exception that tryGet catches, turning the lookup into null.
 */
package app.tallelor.kit.resources

class ResourceScopeUnavailableException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
