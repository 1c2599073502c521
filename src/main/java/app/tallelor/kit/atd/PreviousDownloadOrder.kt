/*
 * Comparator on transaction and state pairs ordering newest first by created, since b is compared
 * to a: with a at 5 and b at 9 the result is positive, so a sorts after b.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.downloads.DownloadsManager

import kotlin.Pair

internal object PreviousDownloadOrder : (Pair<ATDTransaction, DownloadsManager.State>,
    Pair<ATDTransaction, DownloadsManager.State>) -> Int {
  override operator fun invoke(a: Pair<ATDTransaction, DownloadsManager.State>, b: Pair<ATDTransaction, DownloadsManager.State>): Int =
    b.first.created.compareTo(a.first.created)
}
