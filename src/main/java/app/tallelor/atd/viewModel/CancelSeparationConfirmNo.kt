/*
 * Wraps a Boolean callback so that invoking it with no arguments answers false.
 */
package app.tallelor.atd.viewModel

class CancelSeparationConfirmNo(private val response: (Boolean) -> Unit) {
    operator fun invoke() {
        response(false)
    }
}
