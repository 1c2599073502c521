/*
 * Exposes the view model's downloading flag through get and set calls.
 */
package app.tallelor.atd.viewModel

class DownloadingRef1(private val receiver: ATDStatusViewModel) {
    fun get(): Boolean = receiver.downloading
    fun set(value: Boolean) { receiver.downloading = value }
}
