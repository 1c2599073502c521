/*
 * A no-argument function that opens the drawer when invoked, reading the view model's navigation
 * provider anew on each call.
 */
package app.tallelor.viewmodels

/**
 * Adapts the navigation provider's drawer opening to the app bar's menu button.
 */
class ProjectsAppBarCallback1(
    val viewModel: ProjectListViewModel
) : () -> Unit {
    override fun invoke(): Unit = viewModel.config.navigationProvider.openDrawer()
}
