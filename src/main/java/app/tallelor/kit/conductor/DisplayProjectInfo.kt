package app.tallelor.kit.conductor

import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.resources.models.Project

/** Shows the project info dialog for a project that failed to load. */
internal suspend fun TallelorConductor.displayProjectInfo(handler: ProjectValidator.FailedLoadHandler, project: Project) {
    // Used by showLoadFailure's neutral action, which exists only with a handler.
    handler.displayProjectInfoDialog(project)
}
