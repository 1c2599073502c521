package app.tallelor.viewmodels.controls.appBars

import app.tallelor.MainComponent
import app.tallelor.kit.resources.models.Project

// Loads all pages of the selected projects before handing them to the conductor for deletion.
internal suspend fun ProjectsAppBarViewModel.deleteSelectedProjects() {
    // Clearing the selection also yields what was selected, and that result drives the project
    // lookup below.
    clearSelection()
        .let { MainComponent.resourceManager.getAll(Project::class, it) }
        .also { paginator ->
            while (paginator.hasMore) {
                // Pages load ten at a time until none remain, so deletion sees every selected
                // project.
                paginator.getMore(10)
            }
        }
        .run { MainComponent.tallelorKit.conductor.deleteProjects(this) }
}
