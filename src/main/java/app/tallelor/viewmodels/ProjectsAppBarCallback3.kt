/*
 * A no-argument function that shows the sort-by dialog when invoked, reading the view model's
 * navigation provider anew on each call.
 */
package app.tallelor.viewmodels

/**
 * Adapts the navigation provider's sort-by menu to the app bar's change-order button.
 */
class ProjectsAppBarCallback3(
    val viewModel: ProjectListViewModel
) : () -> Unit {
    override fun invoke(): Unit = viewModel.config.navigationProvider.showSortByDialog()
}
