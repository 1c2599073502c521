/*
 * Predicate that is true when the service's download manager already holds an entry under the
 * transaction's key.
 */
package app.tallelor.kit.atd

internal class PreviousDownloadContains(
  private val service: TallelorDemixService
) : (ATDTransaction) -> Boolean {
  override operator fun invoke(it: ATDTransaction): Boolean {
    val downloadManager = this.service.downloadManager
    return downloadManager.contains(it.key)
  }
}
