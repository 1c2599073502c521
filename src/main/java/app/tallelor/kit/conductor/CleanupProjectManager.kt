package app.tallelor.kit.conductor

import app.tallelor.kit.projectManager.ProjectManager

/**
 * Releases the currently-loaded project: clears the active selection and closes the
 * [ProjectManager].
 */
suspend fun TallelorConductor.cleanupProjectManager(projectManager: ProjectManager) {
    // Clear the selection before close() releases the project manager.
    projectManager.project.markup.activeSelection.clear()
    projectManager.close()
}
