/*
 * Sets the uploading flag; uploadEnd clears it again.
 */
package app.tallelor.atd.viewModel

internal fun ATDStatusViewModel.uploadStart() {
    uploading = true
}
