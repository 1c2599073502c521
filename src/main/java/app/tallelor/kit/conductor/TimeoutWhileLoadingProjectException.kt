package app.tallelor.kit.conductor

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R

/**
 * Thrown when a timeout occurs while loading a project.
 * @param projectUrid: URID of the project that was being loaded.
 * @constructor
 */
class TimeoutWhileLoadingProjectException(projectUrid: String) : RuntimeException(
    TallelorKitComponent.component.getString(R.string.conductor_error_timeoutOccurredWhileLoadingProjectDesc, projectUrid))
