/*
 * Declares an unchecked exception whose message and cause both default to null, so it can be
 * thrown with no arguments.
 */
package app.tallelor.kit.resources

class ResourceExistsException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
