/*
 * Declares an unchecked exception type that carries no message or cause.
 */
package app.tallelor

class InvalidSongRequestException : RuntimeException()
