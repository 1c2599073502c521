package app.tallelor.viewmodels

import androidx.lifecycle.viewModelScope
import app.tallelor.kit.resources.models.Project
import kotlinx.coroutines.launch

internal class ItemSelectedAction(
    private val model: ProjectListViewModel,
    private val project: Project
) : () -> Unit {

    override operator fun invoke() {
        launchInvalidation()
    }

    /**
     * Invalidates the [project] thumbnail, then requests an update of the list items.
     */
    fun launchInvalidation() {
        // Runs in viewModelScope, so invoke returns at once and the work is cancelled when the
        // view model is cleared.
        model.viewModelScope.launch {
            model.config.artworkService.invalidateThumbnail(project.urid)

            // Request an update of the list items
            model.updateItemsTrigger.requestExecution()
        }
    }
}
