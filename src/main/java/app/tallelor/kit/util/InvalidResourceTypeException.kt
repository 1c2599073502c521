/*
 * Signals an unexpected resource type and carries no message or cause.
 */
package app.tallelor.kit.util

internal class InvalidResourceTypeException : RuntimeException()
