/*
 * Unchecked exception for a missing resource, with optional message and cause.
 */
package app.tallelor.kit.resources

class ResourceNotFoundException(message: String? = null, cause: Throwable? = null) :
    RuntimeException(message, cause)
