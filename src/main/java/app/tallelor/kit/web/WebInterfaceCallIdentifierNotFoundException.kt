/*
 * Thrown when a call's UUID is absent from the WebInterface call registry.
 */
package app.tallelor.kit.web

class WebInterfaceCallIdentifierNotFoundException: WebInterfaceException()
