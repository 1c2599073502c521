/*
 * Wraps a Boolean callback so that a no-argument invoke answers it with true.
 */
package app.tallelor.atd.viewModel

class CancelSeparationConfirmYes(private val response: (Boolean) -> Unit) {
    operator fun invoke() {
        response(true)
    }
}
