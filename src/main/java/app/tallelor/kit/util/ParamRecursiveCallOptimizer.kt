/*
 * Contract for a rerunnable task whose execution requests carry a parameter and that can be
 * paused, resumed and closed.
 */
package app.tallelor.kit.util

import java.io.Closeable

interface ParamRecursiveCallOptimizer<T : Any?> : Closeable {
    fun requestExecution(param: T)
    val paused: Boolean
    suspend fun pauseAndJoin()
    fun pause()
    fun resume(preserve: Boolean = true)
}
