/*
 * A no-argument function that forwards to the navigation provider's helpAction.
 */
package app.tallelor.viewmodels

internal class HelpAction(
    private val model: ProjectListViewModel
) : () -> Unit {

    override operator fun invoke() {
        model.config.navigationProvider.helpAction()
    }
}
