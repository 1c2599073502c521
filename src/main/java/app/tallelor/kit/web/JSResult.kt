/*
 * Chainable handle for an asynchronous result, with success and failure callbacks and
 * cancellation.
 */
package app.tallelor.kit.web

interface JSResult<T> {

    fun onSuccess(callable: (T) -> Unit): JSResult<T>

    fun onFail(callable: (String) -> Unit): JSResult<T>

    fun cancel(reason: String? = null)
}
