package app.tallelor.atd.viewModel

/**
 * Marks an upload in progress; uploadEnd clears the flag.
 */
private fun ATDStatusViewModel.uploadStart() {
    uploading = true
}
