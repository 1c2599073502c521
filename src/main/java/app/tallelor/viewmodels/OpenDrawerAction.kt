/*
 * A no-argument function that asks the navigation provider to open the drawer.
 */
package app.tallelor.viewmodels

internal class OpenDrawerAction(
    private val model: ProjectListViewModel
) : () -> Unit {

    override operator fun invoke() {
        model.config.navigationProvider.openDrawer()
    }
}
