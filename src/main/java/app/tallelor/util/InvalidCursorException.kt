package app.tallelor.util

/**
 * Unchecked exception. The content resolver gave no cursor for the query.
 */
class InvalidCursorException : RuntimeException("Invalid cursor")
