/*
 * A no-argument function that runs the search action when invoked, reading the view model's
 * navigation provider on each call.
 */
package app.tallelor.viewmodels

/**
 * Adapts the navigation provider's search to the app bar's search button.
 */
class ProjectsAppBarCallback5(
    val viewModel: ProjectListViewModel
) : () -> Unit {
    override fun invoke(): Unit = viewModel.config.navigationProvider.searchAction()
}
