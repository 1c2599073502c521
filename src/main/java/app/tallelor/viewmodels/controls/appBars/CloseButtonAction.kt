/*
 * No-argument button callback that clears the view model's selection and discards the returned
 * value.
 */
package app.tallelor.viewmodels.controls.appBars

internal class CloseButtonAction(
    private val viewModel: ProjectsAppBarViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.clearSelection()
    }
}
