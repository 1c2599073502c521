/*
 * A no-argument function that runs the help action when invoked, reading the view model's
 * navigation provider on each call.
 */
package app.tallelor.viewmodels

/**
 * Adapts the navigation provider's help to the app bar's help button.
 */
class ProjectsAppBarCallback4(
    val viewModel: ProjectListViewModel
) : () -> Unit {
    override fun invoke(): Unit = viewModel.config.navigationProvider.helpAction()
}
