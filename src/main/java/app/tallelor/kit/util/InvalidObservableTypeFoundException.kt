/*
 * An unchecked exception whose message defaults to a fixed text when none is given.
 */
package app.tallelor.kit.util

class InvalidObservableTypeFoundException(message: String = "Resource Not Found Exception"): RuntimeException(message)
