/*
 * Button action that passes a tap on to the view model's helpAction.
 */
package app.tallelor.viewmodels.controls.appBars

class HelpButtonAction(
    val viewModel: ProjectsAppBarViewModel
) : () -> Unit {
    override fun invoke(): Unit = viewModel.helpAction()
}
