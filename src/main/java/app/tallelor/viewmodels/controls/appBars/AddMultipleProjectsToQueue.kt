package app.tallelor.viewmodels.controls.appBars

import app.tallelor.MainComponent

internal class AddMultipleProjectsToQueue(
    private val viewModel: ProjectsAppBarViewModel,
) {

    // Clears the current selection and queues every project that was selected.
    suspend fun queueSelected() {
        // clearSelection runs before queueSongs, and its return value is what gets queued.
        MainComponent.tallelorKit.conductor.queueSongs(
            viewModel.clearSelection(),
        )
    }

}
