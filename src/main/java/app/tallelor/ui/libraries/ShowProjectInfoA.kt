/*
 * Builds a suspend callback that asks the handler to show the project info dialog for the given
 * project.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.resources.models.Project
import kotlin.coroutines.CoroutineContext

internal fun showProjectInfoA(
    handler: ProjectValidator.FailedLoadHandler,
    project: Project
): suspend (CoroutineContext) -> Unit = { handler.displayProjectInfoDialog(project) }
