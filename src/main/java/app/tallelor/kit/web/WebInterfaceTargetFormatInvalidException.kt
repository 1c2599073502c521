/*
 * Thrown by buildCall when a function name contains a double quote.
 */
package app.tallelor.kit.web

class WebInterfaceTargetFormatInvalidException: WebInterfaceException()
