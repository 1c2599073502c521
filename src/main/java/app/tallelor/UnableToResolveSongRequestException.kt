/*
 * Unchecked exception type, thrown with no message or cause.
 */
package app.tallelor

class UnableToResolveSongRequestException : RuntimeException()
