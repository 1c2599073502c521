/*
 * Action callback that asks the view model to select every item.
 */
package app.tallelor.viewmodels.controls.appBars

class SelectAllAction(
    val viewModel: ProjectsAppBarViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.selectAll()
    }
}
