package app.tallelor.atd.viewModel

/**
 * Clears the flag that uploadStart sets.
 */
private fun ATDStatusViewModel.uploadEnd() {
    uploading = false
}
