/*
 * Invokes the supplied Boolean callback with true, nothing more.
 */
package app.tallelor.atd.viewModel

private fun reportUploadResultTrue(result: (Boolean) -> Unit) {
    result(true)
}
