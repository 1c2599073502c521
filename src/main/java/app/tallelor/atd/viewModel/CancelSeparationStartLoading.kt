/*
 * Calling this instance sets the given view model's loading flag to true.
 */
package app.tallelor.atd.viewModel

class CancelSeparationStartLoading(private val model: ATDStatusViewModel) {
    operator fun invoke() {
        model.loading = true
    }
}
