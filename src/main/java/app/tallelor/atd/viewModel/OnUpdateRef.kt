/*
 * Suspendable callback that forwards each string it receives to the view model's onUpdate.
 */
package app.tallelor.atd.viewModel

internal class OnUpdateRef(private val receiver: ATDStatusViewModel) {
    suspend operator fun invoke(value: String) {
        receiver.onUpdate(value)
    }
}
