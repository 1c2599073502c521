/*
 * Unchecked exception with the fixed message "Empty cursor".
 */
package app.tallelor.util

class EmptyCursorException : RuntimeException("Empty cursor")
