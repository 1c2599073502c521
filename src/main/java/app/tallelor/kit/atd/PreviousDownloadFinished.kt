/*
 * Predicate over a transaction and its download state, true only when the state is Complete or
 * Failed, both checked by identity; any other state gives false.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.downloads.DownloadsManager

import kotlin.Pair

internal object PreviousDownloadFinished : (Pair<ATDTransaction, DownloadsManager.State>) -> Boolean {
  override fun invoke(it: Pair<ATDTransaction, DownloadsManager.State>): Boolean =
      it.second === DownloadsManager.State.Complete || it.second === DownloadsManager.State.Failed
}
