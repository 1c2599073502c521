/*
 * Declares an unchecked exception type with no message or cause of its own.
 */
package app.tallelor.kit.util

class WorkerBreakException : RuntimeException()
