/*
 * Get and set forward directly to the view model's downloading property.
 */
package app.tallelor.atd.viewModel

class DownloadingRef2(private val receiver: ATDStatusViewModel) {
    fun get(): Boolean = receiver.downloading
    fun set(value: Boolean) { receiver.downloading = value }
}
