/*
 * Reads and writes the view model's downloadButtonEnabled flag through get and set.
 */
package app.tallelor.atd.viewModel

class DownloadButtonEnabledRef1(private val receiver: ATDStatusViewModel) {
    fun get(): Boolean = receiver.downloadButtonEnabled
    fun set(value: Boolean) { receiver.downloadButtonEnabled = value }
}
