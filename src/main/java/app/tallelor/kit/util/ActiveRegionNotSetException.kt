/*
 * Declares an unchecked exception with no message or cause, so callers need not declare or catch
 * it.
 */
package app.tallelor.kit.util

class ActiveRegionNotSetException : RuntimeException()
