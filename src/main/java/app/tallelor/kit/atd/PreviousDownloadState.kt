/*
 * Pairs a transaction with the state the service's download manager reports for its key, giving
 * the pair type that PreviousDownloadFinished and PreviousDownloadOrder take.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.downloads.DownloadsManager

import kotlin.Pair

internal class PreviousDownloadState(
  private val service: TallelorDemixService
) : (ATDTransaction) -> Pair<ATDTransaction, DownloadsManager.State>{
  override operator fun invoke(it: ATDTransaction): Pair<ATDTransaction, DownloadsManager.State> {
    val downloadManager = this.service.downloadManager
    return it to downloadManager.getState(it.key)
  }
}
