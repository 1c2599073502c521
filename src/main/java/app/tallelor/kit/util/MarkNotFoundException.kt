/*
 * Runtime exception whose message defaults to "Mark not found".
 */
package app.tallelor.kit.util

class MarkNotFoundException(message: String = "Mark not found"): RuntimeException(message)
