/*
 * Turns a zero-based queue position into a one-based label, so 0 shows as 1.
 */
package app.tallelor.atd.viewModel

import app.tallelor.R

internal fun updateQueuePosition(
    model: ATDStatusViewModel,
    position: Long,
) {
    model.queuePosition =
        model.assetProvider.getString(
            R.string.demix_status_queue_position,
            position + 1,
        )
}
