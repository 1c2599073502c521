/*
 * Get and set pass straight through to the view model's downloadButtonEnabled property.
 */
package app.tallelor.atd.viewModel

class DownloadButtonEnabledRef2(private val receiver: ATDStatusViewModel) {
    fun get(): Boolean = receiver.downloadButtonEnabled
    fun set(value: Boolean) { receiver.downloadButtonEnabled = value }
}
