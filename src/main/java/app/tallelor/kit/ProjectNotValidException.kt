/*
 * Declares an unchecked exception that always carries one fixed message.
 */
package app.tallelor.kit

class ProjectNotValidException : RuntimeException("Loader is no longer active.")
