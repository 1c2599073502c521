/*
 * Calls forceUpdateAutoLoop on every invocation; the new auto-looping flag and the context are
 * never read.
 */
package app.tallelor.viewmodels

import kotlin.coroutines.CoroutineContext

internal class HandleProjectChangeAutoLoopToggle(
    private val forceUpdateAutoLoop: suspend () -> Unit,
) {
    suspend operator fun invoke(context: CoroutineContext, autoLoopingEnabled: Boolean) {
        forceUpdateAutoLoop()
    }
}
