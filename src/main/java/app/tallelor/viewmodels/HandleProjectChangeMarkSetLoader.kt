/*
 * Handles a change of active mark set: it refreshes auto-looping, loads the chosen MarkSet from
 * the shared resource manager and subscribes to its marks in viewModelScope, so later edits also
 * refresh auto-looping.
 */
package app.tallelor.viewmodels

import androidx.lifecycle.viewModelScope

import app.tallelor.MainComponent
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.MarkSet

internal class HandleProjectChangeMarkSetLoader(
    private val forceUpdateAutoLoop: suspend () -> Unit,
    private val projectManager: ProjectManager,
    private val viewModel: PlayerViewModel,
) {
    suspend operator fun invoke(activeMarkSetID: URID?) {
        forceUpdateAutoLoop()
        // Without an active mark set, the project's first mark set is used.
        val markSetIDToUse = activeMarkSetID ?: projectManager.project.markup.markSets.firstOrNull() ?: return
        // Resets the stored subscription before loading, so each early return below leaves it
        // null.
        viewModel.markSetDisposable = null
        val resourceManager = MainComponent.resourceManager as ResourceProvider
        // A RuntimeException from the lookup is handled like a missing mark set.
        val resource: Resource? = try {
            resourceManager.get(MarkSet::class, markSetIDToUse)
        } catch (e: RuntimeException) {
            null
        }
        val markSet = resource as MarkSet? ?: return

        viewModel.markSetDisposable = markSet.coSubscribe(
            MarkSet::marks,
            viewModel.viewModelScope,
            HandleProjectChangeAutoLoopCollector(forceUpdateAutoLoop)::invoke,
        )
    }
}
