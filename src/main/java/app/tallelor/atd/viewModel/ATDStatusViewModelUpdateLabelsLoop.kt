/*
 * Polls the demix service for the current transaction's queue position about three times a second.
 * Each position it finds is written to the view model on the main dispatcher. The loop runs until
 * the coroutine scope is cancelled or a WorkerBreakException ends it quietly.
 */
package app.tallelor.atd.viewModel

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.WorkerBreakException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.updateLabelsLoop(model: ATDStatusViewModel) {
    try {
        while (isActive) {
            // Polls the queue position three times per second.
            val rate = 3.0
            val frameStart = System.currentTimeMillis()

            val position = model.config.demixService.fetchQueuePosition(model.config.transaction)
                .getOrNull()
            // A failed fetch yields null and is skipped, so the previous label stays shown.
            if (position != null) {
                // Only the label write moves to Main; the fetch runs on the caller's dispatcher.
                withContext(Dispatchers.Main) {
                    updateQueuePosition(model, position)
                }
            }

            val spf = Time((1_000_000 / rate).toLong() - (System.currentTimeMillis() - frameStart))
            // Converts to whole milliseconds; a zero or negative delay returns at once.
            delay((spf.microseconds / 1000.0).toLong())
        }
    } catch (e: WorkerBreakException) {
    }
}
