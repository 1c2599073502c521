/*
 * Contract for a closeable, pausable runner triggered by parameterless execution requests.
 */
package app.tallelor.kit.util

import java.io.Closeable

interface RecursiveCallOptimizer : Closeable {
    val paused: Boolean

    fun requestExecution()

    fun resume(preserve: Boolean = true)

    fun pause()

    suspend fun pauseAndJoin()
}
