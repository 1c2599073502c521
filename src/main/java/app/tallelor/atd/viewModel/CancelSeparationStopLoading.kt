/*
 * Calling this instance clears the given view model's loading flag, setting it false.
 */
package app.tallelor.atd.viewModel

class CancelSeparationStopLoading(private val model: ATDStatusViewModel) {
    operator fun invoke() {
        model.loading = false
    }
}
