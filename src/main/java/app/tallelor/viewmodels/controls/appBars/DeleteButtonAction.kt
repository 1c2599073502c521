/*
 * No-argument button callback that asks the view model to delete its selected projects.
 */
package app.tallelor.viewmodels.controls.appBars

internal class DeleteButtonAction(
    private val receiver: ProjectsAppBarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        receiver.deleteSelectedProjects()
    }
}
