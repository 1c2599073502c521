/*
 * Pushes a new list of project items to the adapter, then updates the app bar with the list's
 * size. For three items, updateAppBar receives 3. The scope argument is unused.
 */
package app.tallelor.viewmodels

import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import kotlinx.coroutines.CoroutineScope

internal class ItemsUpdateAction(
    private val model: ProjectListViewModel,
    private val projectItems: List<ProjectItemViewModel>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        model.projectsAdapter.updateItems(projectItems)
        model.projectsAppBarViewModel.updateAppBar(projectItems.size)
    }
}
