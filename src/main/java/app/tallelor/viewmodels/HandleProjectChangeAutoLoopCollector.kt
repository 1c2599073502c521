/*
 * Turns each change of a mark set's marks into a call to forceUpdateAutoLoop; the context and the
 * new marks are ignored.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.URID
import kotlin.coroutines.CoroutineContext

internal class HandleProjectChangeAutoLoopCollector(
    private val forceUpdateAutoLoop: suspend () -> Unit,
) {
    suspend operator fun invoke(context: CoroutineContext, marks: List<URID>) {
        forceUpdateAutoLoop()
    }
}
