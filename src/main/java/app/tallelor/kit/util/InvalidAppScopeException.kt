/*
 * An unchecked exception carrying no message or cause.
 */
package app.tallelor.kit.util

class InvalidAppScopeException: RuntimeException()
