/*
 * Error for a project that failed validation. The message gives the project name and the validator
 * state, via the component's getString.
 */
package app.tallelor.kit

import app.tallelor.kit.TallelorKitComponent.Companion.getString
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.resources.models.Project

class ProjectNotReadyException(project: Project, validatedState: ProjectValidator.State): RuntimeException(
	getString(R.string.conductor_error_projectLoadFailure, project.projectName, validatedState))
