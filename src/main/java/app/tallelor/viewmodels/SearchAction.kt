/*
 * A no-argument function that forwards each call to the navigation provider's searchAction.
 */
package app.tallelor.viewmodels

internal class SearchAction(
    private val model: ProjectListViewModel
) : () -> Unit {

    override operator fun invoke() {
        model.config.navigationProvider.searchAction()
    }
}
