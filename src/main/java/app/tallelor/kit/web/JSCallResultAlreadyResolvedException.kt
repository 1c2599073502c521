/*
 * An unchecked exception that onResult throws when the call already holds a result or an error.
 */
package app.tallelor.kit.web

class JSCallResultAlreadyResolvedException : RuntimeException()
