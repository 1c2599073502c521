/*
 * Exception with no message; its toString falls back to the default form.
 */
package app.tallelor.kit.web

class WebInterfaceCallAlreadyInvokedException: WebInterfaceException()
