/*
 * Invokes the supplied Boolean callback with false, nothing more.
 */
package app.tallelor.atd.viewModel

private fun reportUploadResultFalse(result: (Boolean) -> Unit) {
    result(false)
}
