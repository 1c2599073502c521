/*
 * Clears the uploading flag, undoing what uploadStart sets.
 */
package app.tallelor.atd.viewModel

internal fun ATDStatusViewModel.uploadEnd() {
    uploading = false
}
