/*
 * Carries the JavaScript failure message that coCall wraps in Result.failure.
 */
package app.tallelor.kit.web

class WebInterfaceRequestFailedException(msg: String): WebInterfaceException(msg)
