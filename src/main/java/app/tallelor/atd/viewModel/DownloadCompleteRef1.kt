/*
 * Exposes the view model's downloadComplete flag as a get and set pair.
 */
package app.tallelor.atd.viewModel

class DownloadCompleteRef1(private val receiver: ATDStatusViewModel) {
    fun get(): Boolean = receiver.downloadComplete
    fun set(value: Boolean) { receiver.downloadComplete = value }
}
