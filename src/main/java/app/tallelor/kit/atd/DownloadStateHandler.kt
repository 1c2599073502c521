/*
 * Passes each download state change to the service together with the transaction this handler was
 * created for.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.downloads.DownloadsManager

internal class DownloadStateHandler(private val service: TallelorDemixService,
                                    private val transaction: ATDTransactionBase) {
	suspend operator fun invoke(state: DownloadsManager.State) {
		service.processDownloadStateChange(transaction, state)
	}
}
