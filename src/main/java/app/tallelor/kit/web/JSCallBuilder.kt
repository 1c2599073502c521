/*
 * A fluent contract for building a JavaScript call: param, params and timeout return the builder
 * for chaining, and execute runs the call in a scope, parsing its string result.
 */
package app.tallelor.kit.web

import kotlinx.coroutines.CoroutineScope

interface JSCallBuilder<T> {
    val executed: Boolean

    fun param(value: Any?): JSCallBuilder<T>
    fun params(vararg value: Any?): JSCallBuilder<T>

    fun timeout(timeoutMillis: Long): JSCallBuilder<T>
    suspend fun execute(scope: CoroutineScope, parser: (String) -> T): JSCallResult<T>

    companion object {
        const val NO_TIMEOUT = -1L
    }
}
