/*
 * Invoking this passes a new java.util.concurrent CancellationException to the reject callback.
 */
package app.tallelor.atd.viewModel

import java.util.concurrent.CancellationException

class ExportTracksReject(private val reject: (Exception) -> Unit) {
    operator fun invoke() {
        reject(CancellationException())
    }
}
