/*
 * Abstract base for web interface errors that offers all four RuntimeException constructor forms.
 */
package app.tallelor.kit.web

abstract class WebInterfaceException : RuntimeException {
    constructor(): super()
    constructor(message: String): super(message)
    constructor(message: String, cause: Throwable): super(message, cause)
    constructor(cause: Throwable): super(cause)

    /**
     * Shows only the message, or the default form when none exists.
     */
    override fun toString(): String = message ?: super.toString()
}
