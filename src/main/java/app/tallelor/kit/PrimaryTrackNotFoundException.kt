package app.tallelor.kit

import app.tallelor.kit.TallelorKitComponent.Companion.getString
import app.tallelor.kit.resources.models.Project

/**
 * The message includes the project name, and getString needs TallelorKitComponent initialized
 * first.
 */
class PrimaryTrackNotFoundException(project: Project): RuntimeException(
	getString(R.string.conductor_error_primaryTrackNotFound, project.projectName))
