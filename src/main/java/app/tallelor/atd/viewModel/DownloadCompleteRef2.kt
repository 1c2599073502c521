/*
 * Get and set forward directly to the view model's downloadComplete property.
 */
package app.tallelor.atd.viewModel

class DownloadCompleteRef2(private val receiver: ATDStatusViewModel) {
    fun get(): Boolean = receiver.downloadComplete
    fun set(value: Boolean) { receiver.downloadComplete = value }
}
