/*
 * Watches the upload service's task list for the view model's transaction key, and once the key is
 * gone, tells observers that backgroundUploadActive changed and then returns.
 */
package app.tallelor.atd.viewModel

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.WorkerBreakException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import net.gotev.uploadservice.UploadService

internal class UploadWatchWorker(private val viewModel: ATDStatusViewModel) {
    // Polls once a second until the background upload of this transaction is no longer queued.
    suspend operator fun invoke(backgroundScope: CoroutineScope) {
        while (backgroundScope.isActive) {
            try {
                // The delay in milliseconds is the Time's microseconds divided by 1000; a
                // cancelled scope makes delay throw CancellationException, which the catch below
                // does not stop.
                delay((Time(1 * 1000000L).microseconds / 1000.0).toLong())
                if (!UploadService.taskList.contains(viewModel.config.transaction.key)) {
                    viewModel.notifyPropertyChanged(viewModel::backgroundUploadActive)
                    // The catch below turns this throw into a return, so the change is announced
                    // only once.
                    throw WorkerBreakException()
                }
            } catch (_: WorkerBreakException) {
                return
            }
        }
    }
}
