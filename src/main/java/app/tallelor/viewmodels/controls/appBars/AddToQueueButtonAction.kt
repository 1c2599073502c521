/*
 * Wraps the view model's multiple-project queue action as a no-argument button callback.
 */
package app.tallelor.viewmodels.controls.appBars

internal class AddToQueueButtonAction(
    private val receiver: ProjectsAppBarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.addMultipleProjectsToQueue()
    }
}
