/*
 * Suspendable cancel action that ignores its coroutine context and passes a new
 * java.util.concurrent.CancellationException to the reject callback.
 */
package app.tallelor.atd.viewModel

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

internal class ExportTracksCancelAction(private val reject: (Exception) -> Unit) {
    suspend operator fun invoke(context: CoroutineContext) {
        reject(CancellationException())
    }
}
